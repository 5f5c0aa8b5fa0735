/* Stand-in (not the product's code): a column whose value plug-in methods calculate. */
package com.werkii.planning.ejb.config;

import java.util.ArrayList;
import java.util.List;

public class CalculatedColumn {

    private String columnid;
    private boolean editable;
    private List<Method> methods = new ArrayList<>();

    public String getColumnid() {
        return columnid;
    }

    public void setColumnid(String columnid) {
        this.columnid = columnid;
    }

    public boolean isEditable() {
        return editable;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public List<Method> getMethods() {
        return methods;
    }

    public void setMethods(List<Method> methods) {
        this.methods = methods;
    }
}
