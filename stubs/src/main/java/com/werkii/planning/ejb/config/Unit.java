/* Stand-in (not the product's code): one unit of a key value entity. */
package com.werkii.planning.ejb.config;

public class Unit {

    private String unitName;
    private String translation;

    public String getUnitName() {
        return unitName;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    public String getTranslation() {
        return translation;
    }

    public void setTranslation(String translation) {
        this.translation = translation;
    }
}
