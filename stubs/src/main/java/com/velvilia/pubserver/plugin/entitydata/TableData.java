/* Stand-in (not the product's code): a table: rows of cells, the first/last rows may be header/footer rows. */
package com.velvilia.pubserver.plugin.entitydata;

import java.util.List;

public class TableData extends EntityData {

    private static final long serialVersionUID = 1L;

    private int headerRows;
    private int footerRows;
    private List<TableDataRow> tableDataRows;

    public TableData() {
    }

    public int getHeaderRows() {
        return headerRows;
    }

    public void setHeaderRows(int headerRows) {
        this.headerRows = headerRows;
    }

    public int getFooterRows() {
        return footerRows;
    }

    public void setFooterRows(int footerRows) {
        this.footerRows = footerRows;
    }

    public List<TableDataRow> getTableDataRows() {
        return tableDataRows;
    }

    public void setTableDataRows(List<TableDataRow> tableDataRows) {
        this.tableDataRows = tableDataRows;
    }
}
