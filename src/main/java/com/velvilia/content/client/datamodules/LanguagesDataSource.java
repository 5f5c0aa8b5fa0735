package com.velvilia.content.client.datamodules;

import com.smartgwt.client.widgets.grid.ListGridRecord;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * Holds information about languages.
 * 
 *
 */
public class LanguagesDataSource {

	/**
	 * Map of all languages and theirs ids. 
	 */
	private LinkedHashMap<ListGridRecord, String> dataMap;
	
	/**
	 * Constructor.
	 */
	public LanguagesDataSource() {
		// Insertion order is kept, so the blank entry stays first.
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
	 * Add all languages to DataSource.
	 * 
	 * @param source IDs of languages.
	 */
	public void addListToDataSource(List<String> source) {
		// Each load replaces the previous content rather than appending to it.
		clearDataSource();
		// The blank entry is always added first, even for an empty source.
		addRecordToDataSource(createEmptyRecord(), " ");
		for (String item : source) {
			// Only an exact single space is skipped, so the blank entry is not repeated. "" and "
			// " are still added.
			if(" ".equals(item)) {
				continue;
			} 
			ListGridRecord record = new ListGridRecord();
			record.setAttribute("typeName", item);
			addRecordToDataSource(record, item);
		}
	}
}
