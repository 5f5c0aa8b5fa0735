package com.velvilia.content.client.datamodules;

import com.smartgwt.client.widgets.grid.ListGridRecord;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * Holds information about tags IDs and Values.
 * 
 *
 */
public class DetailDataSource {	
	
	/**
     * Map of all tags and their IDs.
     */
	private LinkedHashMap<ListGridRecord, String> dataMap;
	
	/**
	 * Constructor.
	 */
	public DetailDataSource() {
		// Insertion order is kept, so an optional empty record stays first.
		dataMap = new LinkedHashMap<ListGridRecord, String>();
	}

	public LinkedHashMap<ListGridRecord, String> getDataMap() {
		return dataMap;
	}

	/**
	 * Clear data map.
	 */
	public void clearDataSource() {
		dataMap.clear();
	}
	
	/**
	 * Create empty record.
	 * 
	 * @return empty record
	 */
	protected ListGridRecord createEmptyRecord() {
		ListGridRecord result = new ListGridRecord();
		result.setAttribute("typeName", " ");
		return result;
	}
	
	/**
	 * Add record to the datasource.
	 * @param record A ListGridRecord contains the tag label.
	 * @param label Tag ID.
	 */
	public void addRecordToDataSource(ListGridRecord record, String label) {
		dataMap.put(record, label);
	}
	
	/**
	 * Add all items in list to the datasource.
	 * 
	 * @param source List which contains all tags.
	 * @param addEmptyRecord if need to add empty item 
	 * @param emptyRecordValue label for the empty item
	 * @return if the addEmptyRecod is set the method return the empty ListGridRecord else null
	 */
	public ListGridRecord addListToDataSource(List<String> source, 
			boolean addEmptyRecord, String emptyRecordValue) {
		// Stays null when no empty record is requested.
		ListGridRecord result = null;
		// Previous entries are always dropped. A null source throws after the map has already been
		// cleared.
		clearDataSource();
		if(addEmptyRecord) {
			result = createEmptyRecord();
			// The map label is the caller's value, while the record's typeName is a single space.
			addRecordToDataSource(result, emptyRecordValue);
		}
		for (String item : source) {
			ListGridRecord record = new ListGridRecord();
			record.setAttribute("typeName", item);
			addRecordToDataSource(record, item);
		}
		// This is the same instance used as the map key.
		return result;
	}

}
