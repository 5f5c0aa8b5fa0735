/*
 * Carries one data provider result across the event bus together with a string identifier, so
 * listeners can pick out the results meant for them; dispatch hands the whole event to
 * DataProviderResultReadyHandler.onDataProviderResultReady.
 */
package com.velvilia.content.client.components.dataprovidertester.dataprovider.events;

import com.google.gwt.event.shared.GwtEvent;
import com.velvilia.content.shared.dataprovider.DataProviderResult;

public class DataProviderResultReadyEvent extends  GwtEvent<DataProviderResultReadyHandler>
{
	/**
	 * Shared type key: handlers registered under TYPE receive these events, and getAssociatedType
	 * returns it so the bus routes each instance there.
	 */
	public static final GwtEvent.Type<DataProviderResultReadyHandler> TYPE = new GwtEvent.Type<DataProviderResultReadyHandler>();

	private DataProviderResult dataProviderResult;
	private String eventIdentifier;
	
	public DataProviderResultReadyEvent(DataProviderResult dataProviderResult,String eventIdentifier) 
	{
		super();
		this.dataProviderResult = dataProviderResult;
		this.eventIdentifier = eventIdentifier;
	}

	@Override
	public Type<DataProviderResultReadyHandler> getAssociatedType() 
	{
		return TYPE;
	}

	@Override
	protected void dispatch(DataProviderResultReadyHandler handler) {
		handler.onDataProviderResultReady(this);
	}

	public DataProviderResult getDataProviderResult() {
		return dataProviderResult;
	}
	
	public String getEventIdentifier(){
		return eventIdentifier;
	}
}
