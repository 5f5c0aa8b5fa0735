package com.velvilia.content.client.datamodules;

import com.smartgwt.client.widgets.grid.ListGridRecord;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * Holds information about Countries.
 * 
 *
 */
public class CountriesDataSource {

	/**
	 * Map of all Countries and theirs ids. 
	 */
	private LinkedHashMap<ListGridRecord, String> dataMap;
	
	/**
	 * Constructor.
	 */
	public CountriesDataSource() {
		// Insertion order is kept, so entries come out in the order they were added.
		dataMap = new LinkedHashMap<ListGridRecord, String>();
	}
	
	
	public LinkedHashMap<ListGridRecord, String> getDataMap() {
		return dataMap;
	}

	public void clearDataSource() {
		dataMap.clear();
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
	 * Add record to dataSource.
	 * 
	 * @param record which will be add.
	 * @param label label to record.
	 */
	public void addRecordToDataSource(ListGridRecord record, String label) {
		dataMap.put(record, label);
	}
	
	/**
	 * Add all Countries to DataSource.
	 * 
	 * @param source IDs of Countries.
	 */
	public void addListToDataSource(List<String> source) {
		// Each load replaces the previous content rather than appending to it.
		clearDataSource();
		// A single-space entry always comes first. For input [A, B] the map holds " ", A, B in
		// that order.
		addRecordToDataSource(createEmptyRecord(), " ");
		// source must be non-null, or the map is left holding only the blank entry.
		for (String item : source) {
			ListGridRecord record = new ListGridRecord();
			record.setAttribute("typeName", item);
			addRecordToDataSource(record, item);
		}
	}
}
