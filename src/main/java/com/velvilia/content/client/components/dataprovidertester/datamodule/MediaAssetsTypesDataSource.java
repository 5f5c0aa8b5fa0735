/*
 * Holds media asset type names: each MediaAssetsTypesLoadedEvent adds the list through
 * addListToDataSource with the translated "all" label, then a DataSourceChangedEvent tagged
 * MEDIA_ASSETS_ENTITIES carries the resulting data map.
 */
package com.velvilia.content.client.components.dataprovidertester.datamodule;

import com.velvilia.content.client.datamodules.DetailDataSource;
import com.velvilia.content.client.datamodules.events.DataSourceChangedEvent;
import com.velvilia.content.client.datamodules.events.MediaAssetsTypesLoadedEvent;
import com.velvilia.content.client.datamodules.events.MediaAssetsTypesLoadedHandler;
import com.velvilia.content.client.services.Services;

import java.util.List;

public class MediaAssetsTypesDataSource extends DetailDataSource {

	public MediaAssetsTypesDataSource() {
		// The handler does not filter by sender, so this source reacts to every
		// MediaAssetsTypesLoadedEvent on the bus.
		setEventListeners();
	}

	private void setEventListeners() {
		Services.getEventBus().addHandler(MediaAssetsTypesLoadedEvent.TYPE, new MediaAssetsTypesLoadedHandler() {

			@Override
			public void onMediaAssetsTypesLoadedEvent(MediaAssetsTypesLoadedEvent event) {
				onMediaAssetsTypesLoaded(event.getMediaAssetsTypes());
			}
		});
	}
	
	private void onMediaAssetsTypesLoaded(List<String> types) {
		addListToDataSource(types, true, Services.getTranslations().all());
		// Fired after the add, so the map that is sent holds the new names.
		fireDataSourceChangedEvent();
	}
	
	private void fireDataSourceChangedEvent() {
		Services.getEventBus().fireEvent(new DataSourceChangedEvent(DataSourceChangedEvent.DataSourceEventType.MEDIA_ASSETS_ENTITIES, getDataMap()));
	}
}
