/*
 * Announces that key values for a data provider have been loaded, bundling the provider, the key
 * value list and an identifier into one GWT event. Handlers registered under TYPE on an event bus
 * receive it when it is fired, through dispatch calling onDataProviderLoadedKeyValuesEvent.
 */
package com.velvilia.content.client.components.dataprovidercombo;

import com.google.gwt.event.shared.GwtEvent;
import com.velvilia.content.shared.dataprovider.DataProvider;
import com.velvilia.content.shared.keyvalues.KeyValue;

import java.util.List;

public class DataProviderLoadedKeyValuesEvent extends GwtEvent<DataProviderLoadedKeyValuesHandler> {

	public static final GwtEvent.Type<DataProviderLoadedKeyValuesHandler> TYPE = new GwtEvent.Type<DataProviderLoadedKeyValuesHandler>();
	/**
	 * Carried unchanged from the constructor, so a handler can compare the string to tell one
	 * firing apart from another.
	 */
	private String eventIdentifier;
	private List<KeyValue> keyValues;
	private DataProvider dataProvider;
	
	public DataProviderLoadedKeyValuesEvent(DataProvider dataProvider, List<KeyValue> keyValues, String eventIdentifier) {
		this.dataProvider = dataProvider;
		this.keyValues = keyValues;
		this.eventIdentifier = eventIdentifier;
	}
	
	@Override
	public Type<DataProviderLoadedKeyValuesHandler> getAssociatedType() {
		return TYPE;
	}

	@Override
	protected void dispatch(DataProviderLoadedKeyValuesHandler handler) {
		handler.onDataProviderLoadedKeyValuesEvent(this);	
	}

	public List<KeyValue> getKeyValues() {
		return keyValues;
	}

	public String getEventIdentifier() {
		return eventIdentifier;
	}

	public DataProvider getDataProvider() {
		return dataProvider;
	}
}
