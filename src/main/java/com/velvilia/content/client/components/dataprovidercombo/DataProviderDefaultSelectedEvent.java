/*
 * Signals through GWT's event system that the data provider combo box has finished processing its
 * default selected item. The event carries an entity type and an identifier string, and firing it
 * on an event bus reaches each handler registered under TYPE.
 */
package com.velvilia.content.client.components.dataprovidercombo;

import com.google.gwt.event.shared.GwtEvent;
import com.velvilia.content.client.components.entitycombobox.EntityType;

/**
 * Event for when the default selected item is finished being processed within the data provider combo box
 */
public class DataProviderDefaultSelectedEvent extends GwtEvent<DataProviderDefaultSelectedHandler> {
	/**
	 * Static, so every instance reports the same key, which the bus uses to match registered
	 * handlers.
	 */
	public static final GwtEvent.Type<DataProviderDefaultSelectedHandler> TYPE = new GwtEvent.Type<DataProviderDefaultSelectedHandler>();
	
	private String eventIdentifier;
	private EntityType entityType;
	
	public DataProviderDefaultSelectedEvent(EntityType eventType, String eventIdentifier) {
		this.entityType = eventType;
		this.eventIdentifier = eventIdentifier;
	}
	
	@Override
	public com.google.gwt.event.shared.GwtEvent.Type<DataProviderDefaultSelectedHandler> getAssociatedType() {
		return TYPE;
	}

	@Override
	protected void dispatch(DataProviderDefaultSelectedHandler handler) {
		handler.onDataProviderDefaultSelectedEvent(this);
	}

	public String getEventIdentifier() {
		return eventIdentifier;
	}
	
	public EntityType getEntityType() {
		return entityType;
	}
}
