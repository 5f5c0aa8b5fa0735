/*
 * Stand-in (not SmartGWT's code): SmartGWT 2.5 has no ResizeKnobPoint; the edge or corner a resize knob sits
 * on, with the value strings SmartClient uses.
 */
package com.smartgwt.client.types;

public enum ResizeKnobPoint implements ValueEnum {
    T("T"),
    B("B"),
    L("L"),
    R("R"),
    TL("TL"),
    TR("TR"),
    BL("BL"),
    BR("BR");
    private String value;

    ResizeKnobPoint(String value) {
        this.value = value;
    }

    public String getValue() {
        return this.value;
    }
}
