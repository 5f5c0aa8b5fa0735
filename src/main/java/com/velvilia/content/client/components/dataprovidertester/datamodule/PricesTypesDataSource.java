/*
 * Holds price type names: each PricesTypesLoadedEvent adds the list through addListToDataSource
 * with the translated "all" label, then a DataSourceChangedEvent tagged PRICES_ENTITIES carries
 * the resulting data map.
 */
package com.velvilia.content.client.components.dataprovidertester.datamodule;

import com.velvilia.content.client.datamodules.DetailDataSource;
import com.velvilia.content.client.datamodules.events.DataSourceChangedEvent;
import com.velvilia.content.client.datamodules.events.PricesTypesLoadedEvent;
import com.velvilia.content.client.datamodules.events.PricesTypesLoadedHandler;
import com.velvilia.content.client.services.Services;

import java.util.List;

public class PricesTypesDataSource extends DetailDataSource {

	public PricesTypesDataSource() {
		// The handler does not filter by sender, so this source reacts to every
		// PricesTypesLoadedEvent on the bus.
		setEventListeners();
	}

	private void setEventListeners() {
		Services.getEventBus().addHandler(PricesTypesLoadedEvent.TYPE, new PricesTypesLoadedHandler() {

			@Override
			public void onPricesTypesLoadedEvent(PricesTypesLoadedEvent event) {
				onPricesTypesLoaded(event.getPricesTypes());
			}
		});
	}
	
	private void onPricesTypesLoaded(List<String> pricesTypes) {
		addListToDataSource(pricesTypes, true, Services.getTranslations().all());
		// Fired after the add, so the map that is sent holds the new names.
		fireDataSourceChangedEvent();
	}
	
	private void fireDataSourceChangedEvent() {
		Services.getEventBus().fireEvent(new DataSourceChangedEvent(DataSourceChangedEvent.DataSourceEventType.PRICES_ENTITIES, getDataMap()));
	}

}
