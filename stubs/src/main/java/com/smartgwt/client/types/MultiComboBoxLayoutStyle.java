/*
 * Stand-in (not SmartGWT's code): SmartGWT 2.5 has no MultiComboBoxLayoutStyle; how a MultiComboBoxItem lays
 * out its selected values, with the value string SmartClient uses.
 */
package com.smartgwt.client.types;

public enum MultiComboBoxLayoutStyle implements ValueEnum {
    FLOW("flow");
    private String value;

    MultiComboBoxLayoutStyle(String value) {
        this.value = value;
    }

    public String getValue() {
        return this.value;
    }
}
