/*
 * Copies a server table preview into the shared TablePreview, field by field.
 */
package com.velvilia.content.shared.tables;

public class TableUtils {

	private TableUtils(){
		
	}
	
	
	public static TablePreview convertTablePreview(
			com.werkii.planning.ejb.tables.TablePreview serverPreview) {
		TablePreview result = new TablePreview();
		result.setBodyRows(serverPreview.getBodyRows());
		result.setColumnsCount(serverPreview.getColumnsCount());
		result.setFooterRows(serverPreview.getFooterRows());
		result.setHeaderRows(serverPreview.getHeaderRows());
		// Server height and width must be non-null, because floatValue is called on them. Layout
		// width is not copied.
		result.setHeight(serverPreview.getHeight().floatValue());
		result.setHtmlTable(serverPreview.getHtmlTable());
		result.setWidth(serverPreview.getWidth().floatValue());
		return result;
	}

}
