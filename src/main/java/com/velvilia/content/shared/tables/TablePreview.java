/*
 * Serializable holder for a rendered table preview: its HTML, its boxed float sizes, its row
 * counts by section and its column count. Values come only through the setters, and the
 * no-argument constructor leaves them at their defaults.
 */
package com.velvilia.content.shared.tables;

import java.io.Serializable;

public class TablePreview implements Serializable {

	private static final long serialVersionUID = -1536873885954129625L;

	private String htmlTable;
	
	/**
	 * Width, height and layout width are boxed, so they can stay null when unset, unlike the int
	 * counts, which default to 0.
	 */
	private Float width;

	private Float height;

	private int headerRows;
	private int bodyRows;
	private int footerRows;
	private int columnsCount;
	/**
	 * TableUtils.convertTablePreview does not set this field, so it stays null after that
	 * conversion.
	 */
	private Float layoutWidth;
	
	public TablePreview() {

	}

	public String getHtmlTable() {
		return htmlTable;
	}

	public void setHtmlTable(String htmlTable) {
		this.htmlTable = htmlTable;
	}

	public Float getWidth() {
		return width;
	}

	public void setWidth(Float width) {
		this.width = width;
	}

	public Float getHeight() {
		return height;
	}

	public void setHeight(Float height) {
		this.height = height;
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

	public int getColumnsCount() {
		return columnsCount;
	}

	public void setColumnsCount(int columnsCount) {
		this.columnsCount = columnsCount;
	}

	public Float getLayoutWidth() {
		return layoutWidth;
	}

	public void setLayoutWidth(Float layoutWidth) {
		this.layoutWidth = layoutWidth;
	}
}
