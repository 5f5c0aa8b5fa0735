/* Stand-in (not the product's code): a settings element that holds one value (its text, e.g. <cordEntities>Link</cordEntities>). */
package com.werkii.planning.ejb.config;

import javax.xml.bind.annotation.XmlValue;

public class ConfigEntity {

    private String value;

    @XmlValue
    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
