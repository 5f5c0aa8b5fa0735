/*
 * A detail data source for bucket type names: on each BucketTypesLoadedEvent it adds the names
 * through addListToDataSource with the translated "all" label, then sends its data map in a
 * DataSourceChangedEvent tagged BUCKETS_ENTITIES.
 */
package com.velvilia.content.client.components.dataprovidertester.datamodule;

import com.velvilia.content.client.datamodules.DetailDataSource;
import com.velvilia.content.client.datamodules.events.BucketTypesLoadedEvent;
import com.velvilia.content.client.datamodules.events.BucketTypesLoadedHandler;
import com.velvilia.content.client.datamodules.events.DataSourceChangedEvent;
import com.velvilia.content.client.services.Services;

import java.util.List;

public class BucketTypesDataSource extends DetailDataSource {

	public BucketTypesDataSource() {
		// The handler does not filter by sender, so this source reacts to every
		// BucketTypesLoadedEvent on the bus.
		setEventListeners();
	}

	private void setEventListeners() {
		Services.getEventBus().addHandler(BucketTypesLoadedEvent.TYPE, new BucketTypesLoadedHandler() {

			@Override
			public void onBucketTypesLoadedEvent(BucketTypesLoadedEvent event) {
				onBucketTypesLoaded(event.getBucketTypes());
			}
		});
	}
	
	private void onBucketTypesLoaded(List<String> buckets) {
		addListToDataSource(buckets, true, Services.getTranslations().all());
		// Fired only after the list is added, so listeners receive the refreshed map.
		fireDataSourceChangedEvent();
	}
	
	private void fireDataSourceChangedEvent() {
		Services.getEventBus().fireEvent(new DataSourceChangedEvent(DataSourceChangedEvent.DataSourceEventType.BUCKETS_ENTITIES, getDataMap()));
	}
}
