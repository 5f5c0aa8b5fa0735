/*
 * GWT event that announces a changed set of grid records. It pairs an entity kind with a map of
 * records to strings. Handlers registered under TYPE receive it through onDataSourceChangedEvent
 * and can switch on getEventType to tell the kinds apart.
 */
package com.velvilia.content.client.datamodules.events;

import com.google.gwt.event.shared.GwtEvent;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import java.util.LinkedHashMap;

public class DataSourceChangedEvent extends GwtEvent<DataSourceChangedHandler> {

	public static final Type<DataSourceChangedHandler> TYPE = new Type<DataSourceChangedHandler>();

	/**
	 * LinkedHashMap keeps the records in insertion order for anyone iterating them.
	 */
	private LinkedHashMap<ListGridRecord, String> datasource = null;
	private DataSourceEventType eventType = null;

	public DataSourceChangedEvent(DataSourceEventType eventType, LinkedHashMap<ListGridRecord, String> datasource) {
		this.eventType = eventType;
		this.datasource = datasource;
	}

	public Type<DataSourceChangedHandler> getAssociatedType() {
		return TYPE;
	}

	@Override
	protected void dispatch(DataSourceChangedHandler handler) {
		handler.onDataSourceChangedEvent(this);
	}

	public LinkedHashMap<ListGridRecord, String> getRecords() {
		return datasource;
	}
	
	/**
	 * The six entity kinds an event can report. Adding one means handlers that switch on it must
	 * cover it.
	 */
	public enum DataSourceEventType {
		BUCKETS_ENTITIES, CORDS_ENTITIES, KEYVALUES_ENTITIES, PRICES_ENTITIES, TEXTS_ENTITIES, MEDIA_ASSETS_ENTITIES
	}

	/**
	 * @return the eventType
	 */
	public DataSourceEventType getEventType() {
		return eventType;
	}
}
