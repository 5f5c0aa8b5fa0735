/* Stand-in (not the product's code): the preview of a table that a plug-in renders. */
package com.werkii.planning.ejb.tables;

public class TablePreview {

    private String htmlTable;
    private int columnsCount;
    private int headerRows;
    private int bodyRows;
    private int footerRows;
    private Double width;
    private Double height;

    public String getHtmlTable() {
        return htmlTable;
    }

    public void setHtmlTable(String htmlTable) {
        this.htmlTable = htmlTable;
    }

    public int getColumnsCount() {
        return columnsCount;
    }

    public void setColumnsCount(int columnsCount) {
        this.columnsCount = columnsCount;
    }

    public int getHeaderRows() {
        return headerRows;
    }

    public void setHeaderRows(int headerRows) {
        this.headerRows = headerRows;
    }

    public int getBodyRows() {
        return bodyRows;
    }

    public void setBodyRows(int bodyRows) {
        this.bodyRows = bodyRows;
    }

    public int getFooterRows() {
        return footerRows;
    }

    public void setFooterRows(int footerRows) {
        this.footerRows = footerRows;
    }

    public Double getWidth() {
        return width;
    }

    public void setWidth(Double width) {
        this.width = width;
    }

    public Double getHeight() {
        return height;
    }

    public void setHeight(Double height) {
        this.height = height;
    }
}
