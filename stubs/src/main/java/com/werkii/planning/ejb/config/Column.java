/* Stand-in (not the product's code): one grid column of a settings file. */
package com.werkii.planning.ejb.config;

public class Column {

    private String field;
    private int sort;
    private String translation;
    private boolean visible = true;
    private String width;
    private boolean calculated;
    private boolean editable;
    private boolean stripContent;
    private CalculatedColumn calculatedColumn;

    public String getField() {
        return field;
    }

    public void setField(String field) {
        this.field = field;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public String getTranslation() {
        return translation;
    }

    public void setTranslation(String translation) {
        this.translation = translation;
    }

    public boolean getVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public String getWidth() {
        return width;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    public boolean isCalculated() {
        return calculated;
    }

    public void setCalculated(boolean calculated) {
        this.calculated = calculated;
    }

    public boolean isEditable() {
        return editable;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public boolean isStripContent() {
        return stripContent;
    }

    public void setStripContent(boolean stripContent) {
        this.stripContent = stripContent;
    }

    public CalculatedColumn getCalculatedColumn() {
        return calculatedColumn;
    }

    public void setCalculatedColumn(CalculatedColumn calculatedColumn) {
        this.calculatedColumn = calculatedColumn;
    }
}
