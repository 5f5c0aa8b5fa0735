package com.velvilia.content.client.datamodules;

import com.smartgwt.client.widgets.grid.ListGridRecord;

import java.util.ArrayList;
import java.util.List;

/**
 * DataSource for types.
 * 
 */
public class EmptyRecordDataSource {	
	
    /**
     * List of all types.
     */
	private List<ListGridRecord> records;
	
	/**
	 * Constructor.
	 */
	public EmptyRecordDataSource() {
		// The list is private, so subclasses reach it only through addData and onTypesLoaded.
		records = new ArrayList<>();
	}
	
	/**
	 * Create empty item.
	 * 
	 * @return result {@link ListGridRecord}
	 */
	protected ListGridRecord createEmptyRecord() {
		ListGridRecord result = new ListGridRecord();
		result.setAttribute("typeName", " ");
		return result;
	}
	
	/**
	 * Create new instance of ListGridRecord for each type.
	 * 
	 * @param types list of types which contains all data loaded from back-end
	 */
	protected void onTypesLoaded(List<String> types) {
		// Records are appended, not replaced. A second call adds another blank record and repeats
		// every type. For types [x, y] the list gains " ", x, y.
		records.add(createEmptyRecord());
		for (String type : types) {
			ListGridRecord record = new ListGridRecord();
			record.setAttribute("typeName", type);
			records.add(record);
		}
	}
	
	/**
	 * Add data.
	 * 
	 * @param record type
	 */
	protected void addData(ListGridRecord record) {
		records.add(record);
	}

}
