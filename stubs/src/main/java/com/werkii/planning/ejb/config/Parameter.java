/* Stand-in (not the product's code): a name/value parameter of a settings file. */
package com.werkii.planning.ejb.config;

public class Parameter {

    private String name;
    private String value;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
