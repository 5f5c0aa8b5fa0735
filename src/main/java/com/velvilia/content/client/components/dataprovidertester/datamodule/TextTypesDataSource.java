/*
 * Rebuilds a detail data source from each TextTypesLoadedEvent. It calls clearDataSource, adds a
 * blank placeholder entry, then adds one record per type name under the typeName attribute, and
 * finally fires a DataSourceChangedEvent tagged TEXTS_ENTITIES with the data map.
 */
package com.velvilia.content.client.components.dataprovidertester.datamodule;

import com.velvilia.content.client.datamodules.DetailDataSource;
import com.velvilia.content.client.datamodules.events.DataSourceChangedEvent;
import com.velvilia.content.client.datamodules.events.TextTypesLoadedEvent;
import com.velvilia.content.client.datamodules.events.TextTypesLoadedHandler;
import com.velvilia.content.client.services.Services;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import java.util.List;

public class TextTypesDataSource extends DetailDataSource {

	public TextTypesDataSource() {
		setEventListeners();
	}

	private void setEventListeners() {
		Services.getEventBus().addHandler(TextTypesLoadedEvent.TYPE, new TextTypesLoadedHandler() {

			@Override
			public void onTextTypesLoadedEvent(TextTypesLoadedEvent event) {
				onTextTypesLoaded(event.getTextTypes());
			}
		});
	}
	
	private void onTextTypesLoaded(List<String> textTypes) {
		
		clearDataSource();
		
		ListGridRecord rec = createEmptyRecord();
		// The placeholder is added first with a single-space label; for ["Title", "Body"] the
		// entries are added as " ", "Title", "Body".
		addRecordToDataSource(rec, " ");
		
		// An empty list leaves only the placeholder; a null list throws here, before the event
		// fires.
		for (String textType : textTypes) {
			ListGridRecord record = new ListGridRecord();
			record.setAttribute("typeName", textType);
			addRecordToDataSource(record, textType);
		}
		
		// Fired after every record is added, so listeners receive the complete map.
		fireDataSourceChangedEvent();
	}
	
	private void fireDataSourceChangedEvent() {
		Services.getEventBus().fireEvent(new DataSourceChangedEvent(DataSourceChangedEvent.DataSourceEventType.TEXTS_ENTITIES, getDataMap()));
	}

}
