/* Stand-in (not the product's code): the fields of a grid component. */
package com.werkii.planning.ejb.gui;

import java.util.ArrayList;
import java.util.List;

public class Grid {

    private String selectionType;
    private List<Field> fields = new ArrayList<>();

    public String getSelectionType() {
        return selectionType;
    }

    public void setSelectionType(String selectionType) {
        this.selectionType = selectionType;
    }

    public List<Field> getFields() {
        return fields;
    }

    public void setFields(List<Field> fields) {
        this.fields = fields;
    }
}
