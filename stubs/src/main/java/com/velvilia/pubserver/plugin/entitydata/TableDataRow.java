/* Stand-in (not the product's code): a row of a table. */
package com.velvilia.pubserver.plugin.entitydata;

import java.io.Serializable;
import java.util.List;

public class TableDataRow implements Serializable {

    private static final long serialVersionUID = 1L;

    private Float height;
    private List<TableDataCell> tableDataCells;

    public TableDataRow() {
    }

    public Float getHeight() {
        return height;
    }

    public void setHeight(Float height) {
        this.height = height;
    }

    public List<TableDataCell> getTableDataCells() {
        return tableDataCells;
    }

    public void setTableDataCells(List<TableDataCell> tableDataCells) {
        this.tableDataCells = tableDataCells;
    }
}
