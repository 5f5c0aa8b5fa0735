/*
 * Stand-in (not SmartGWT's code): SmartGWT 2.5 has no KnobType; the kind of a knob, with the value string
 * SmartClient uses.
 */
package com.smartgwt.client.types;

public enum KnobType implements ValueEnum {
    RESIZE("resize");
    private String value;

    KnobType(String value) {
        this.value = value;
    }

    public String getValue() {
        return this.value;
    }
}
