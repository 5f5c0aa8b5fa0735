/* Stand-in (not the product's code): one field of an entity dialog. */
package com.werkii.planning.ejb.entity.dialog.config;

public class EntityDialogField {

    private String value;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
