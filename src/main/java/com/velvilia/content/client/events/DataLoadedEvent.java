/*
 * GWT event reporting that one kind of data (planning, spreads or notes) has finished loading,
 * with a success flag and an identifier string. The bus matches it to handlers through TYPE, and
 * dispatch calls onDataLoadedEvent.
 */
package com.velvilia.content.client.events;

import com.google.gwt.event.shared.GwtEvent;

public class DataLoadedEvent extends GwtEvent<DataLoadedEventHandler> {
	
	public static final Type<DataLoadedEventHandler> TYPE = new Type<DataLoadedEventHandler>(); 
	private DataLoadedType eventType;
	private boolean success;
	private String eventIdentifier;
	
	public enum DataLoadedType {
		PLANNING,
		SPREADS,
		NOTES;
	}

	public DataLoadedEvent(final DataLoadedType eventType, final boolean success, final String eventIdentifier) {
		this.eventType = eventType;
		this.success = success;
		this.eventIdentifier = eventIdentifier;
	}
	
	public String getEventIdentifier() {
	    
	    return eventIdentifier;
	}
	
	@Override
	public Type<DataLoadedEventHandler> getAssociatedType() {
		return TYPE;
	}

	@Override
	protected void dispatch(DataLoadedEventHandler handler) {
		handler.onDataLoadedEvent(this);
	}

	public DataLoadedType getEventType() {
		return eventType;
	}
	
	/**
	 * Returns the success flag that was passed to the constructor.
	 */
	public boolean getStatus() {
		return success;
	}

}
