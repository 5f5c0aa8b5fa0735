/*
 * Helpers to build list grid fields and to empty a grid record by record.
 */
package com.velvilia.content.client.utils;

import com.smartgwt.client.data.Record;
import com.smartgwt.client.widgets.grid.ListGrid;
import com.smartgwt.client.widgets.grid.ListGridField;
import com.smartgwt.client.widgets.grid.ListGridRecord;

public class ListGridUtils {
	
		
	public static ListGridField createField(String field, String label, boolean visible, String width) {
		ListGridField result = new ListGridField(field, label);
		
		result.setWidth(width);
		// A visible field gets no setHidden call at all, so it keeps the field's default.
		if (! visible) {
			result.setHidden(true);
		}
		
		return result;
		
	}
	
	public static void clearGridData(ListGrid grid) {
		// The records are taken as an array before removal starts, so the loop does not run over a
		// list that shrinks while it removes.
		ListGridRecord[] records = grid.getRecords();
		
		for (Record record : records) {
			grid.removeData(record);
		}		
	}
}
