/*
 * Stand-in (not SmartGWT's code): SmartGWT 2.5 has no DateFieldLayout; how a date range item lays out its
 * from/to fields, with the value string SmartClient uses.
 */
package com.smartgwt.client.types;

public enum DateFieldLayout implements ValueEnum {
    HORIZONTAL("horizontal");
    private String value;

    DateFieldLayout(String value) {
        this.value = value;
    }

    public String getValue() {
        return this.value;
    }
}
