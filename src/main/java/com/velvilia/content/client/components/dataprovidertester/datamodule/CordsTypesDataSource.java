/*
 * Holds cord type names: each CordsTypesLoadedEvent adds the list through addListToDataSource with
 * the translated "all" label, then a DataSourceChangedEvent tagged CORDS_ENTITIES carries the
 * resulting data map.
 */
package com.velvilia.content.client.components.dataprovidertester.datamodule;

import com.velvilia.content.client.datamodules.DetailDataSource;
import com.velvilia.content.client.datamodules.events.CordsTypesLoadedEvent;
import com.velvilia.content.client.datamodules.events.CordsTypesLoadedHandler;
import com.velvilia.content.client.datamodules.events.DataSourceChangedEvent;
import com.velvilia.content.client.services.Services;

import java.util.List;

public class CordsTypesDataSource extends DetailDataSource {

	public CordsTypesDataSource() {
		// The handler does not filter by sender, so this source reacts to every
		// CordsTypesLoadedEvent on the bus.
		setEventListeners();
	}

	private void setEventListeners() {
		Services.getEventBus().addHandler(CordsTypesLoadedEvent.TYPE, new CordsTypesLoadedHandler() {

			@Override
			public void onCordsTypesLoadedEvent(CordsTypesLoadedEvent event) {
				onCordsTypesLoaded(event.getCordsTypes());
			}
		});
	}
	
	private void onCordsTypesLoaded(List<String> cords) {
		addListToDataSource(cords, true, Services.getTranslations().all());
		// Fired after the add, so the map that is sent holds the new names.
		fireDataSourceChangedEvent();
	}
	
	private void fireDataSourceChangedEvent() {
		Services.getEventBus().fireEvent(new DataSourceChangedEvent(DataSourceChangedEvent.DataSourceEventType.CORDS_ENTITIES, getDataMap()));
	}
}
