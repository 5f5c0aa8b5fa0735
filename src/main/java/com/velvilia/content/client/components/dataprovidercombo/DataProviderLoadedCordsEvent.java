/*
 * Hands the cords loaded for a data provider to GWT listeners, together with the provider and an
 * identifier string. When the event is fired on an event bus, the bus finds handlers through the
 * shared TYPE and calls dispatch on each, which forwards to onDataProviderLoadedCordsEvent.
 */
package com.velvilia.content.client.components.dataprovidercombo;

import com.google.gwt.event.shared.GwtEvent;
import com.velvilia.content.shared.cord.Cord;
import com.velvilia.content.shared.dataprovider.DataProvider;

import java.util.List;

public class DataProviderLoadedCordsEvent extends GwtEvent<DataProviderLoadedCordsHandler> {

	public static final GwtEvent.Type<DataProviderLoadedCordsHandler> TYPE = new GwtEvent.Type<DataProviderLoadedCordsHandler>();
	private String eventIdentifier;
	private List<Cord> cords;
	private DataProvider dataProvider;
	
	/**
	 * The list is stored as given, so handlers see any later changes the caller makes to that same
	 * list.
	 */
	public DataProviderLoadedCordsEvent(DataProvider dataProvider, List<Cord> cords, String eventIdentifier) {
		this.dataProvider = dataProvider;
		this.cords = cords;
		this.eventIdentifier = eventIdentifier;
	}
	
	@Override
	public Type<DataProviderLoadedCordsHandler> getAssociatedType() {
		return TYPE;
	}

	@Override
	protected void dispatch(DataProviderLoadedCordsHandler handler) {
		handler.onDataProviderLoadedCordsEvent(this);	
	}
	
	public String getEventIdentifier() {
		return eventIdentifier;
	}

	public List<Cord> getCords() {
		return cords;
	}

	public DataProvider getDataProvider() {
		return dataProvider;
	}
}
