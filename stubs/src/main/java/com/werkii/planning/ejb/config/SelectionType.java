/* Stand-in (not the product's code): single or multiple selection of a list. */
package com.werkii.planning.ejb.config;

public class SelectionType {

    private String value;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
