/* Stand-in (not the product's code): a cell of a table with its text. */
package com.velvilia.pubserver.plugin.entitydata;

import java.io.Serializable;

public class TableDataCell implements Serializable {

    private static final long serialVersionUID = 1L;

    private Float width;
    private String value;

    public TableDataCell() {
    }

    public Float getWidth() {
        return width;
    }

    public void setWidth(Float width) {
        this.width = width;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
