/*
 * Holds key-value type names: each KeyValuesTypesLoadedEvent adds the list through
 * addListToDataSource with the translated "all" label, then a DataSourceChangedEvent tagged
 * KEYVALUES_ENTITIES carries the resulting data map.
 */
package com.velvilia.content.client.components.dataprovidertester.datamodule;

import com.velvilia.content.client.datamodules.DetailDataSource;
import com.velvilia.content.client.datamodules.events.DataSourceChangedEvent;
import com.velvilia.content.client.datamodules.events.KeyValuesTypesLoadedEvent;
import com.velvilia.content.client.datamodules.events.KeyValuesTypesLoadedHandler;
import com.velvilia.content.client.services.Services;

import java.util.List;

public class KeyValuesTypesDataSource extends DetailDataSource {

	public KeyValuesTypesDataSource() {
		// The handler does not filter by sender, so this source reacts to every
		// KeyValuesTypesLoadedEvent on the bus.
		setEventListeners();
	}

	private void setEventListeners() {
		Services.getEventBus().addHandler(KeyValuesTypesLoadedEvent.TYPE, new KeyValuesTypesLoadedHandler() {

			@Override
			public void onKeyValuesTypesLoadedEvent(KeyValuesTypesLoadedEvent event) {
				onKeyValuesTypesLoaded(event.getKeyValuesTypes());
			}
		});
	}
	
	private void onKeyValuesTypesLoaded(List<String> keyValues) {
		addListToDataSource(keyValues, true, Services.getTranslations().all());
		// Fired after the add, so the map that is sent holds the new names.
		fireDataSourceChangedEvent();
	}
	private void fireDataSourceChangedEvent() {
		Services.getEventBus().fireEvent(new DataSourceChangedEvent(DataSourceChangedEvent.DataSourceEventType.KEYVALUES_ENTITIES, getDataMap()));
	}

}
