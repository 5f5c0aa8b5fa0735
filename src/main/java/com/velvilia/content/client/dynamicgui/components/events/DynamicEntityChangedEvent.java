/*
 * Sends an identifier string and an entity type string to each DynamicEntityChangedHandler
 * registered under TYPE, calling each handler once through dispatch.
 */
package com.velvilia.content.client.dynamicgui.components.events;

import com.google.gwt.event.shared.GwtEvent;

public class DynamicEntityChangedEvent extends GwtEvent<DynamicEntityChangedHandler> {

	public static final Type<DynamicEntityChangedHandler> TYPE = new Type<DynamicEntityChangedHandler>();

	private String eventIdentifier;
	/**
	 * Passed through without checks; nothing here validates it, so it may reach handlers as null
	 * or empty.
	 */
	private String entityType;

	public DynamicEntityChangedEvent(String eventIdentifier, String entityType) {
		this.eventIdentifier = eventIdentifier;
		this.entityType = entityType;
	}

	public String getEventIdentifier() {
		return eventIdentifier;
	}

	public String getEntityType() {
		return entityType;
	}

	@Override
	public com.google.gwt.event.shared.GwtEvent.Type<DynamicEntityChangedHandler> getAssociatedType() {
		return TYPE;
	}

	@Override
	protected void dispatch(DynamicEntityChangedHandler handler) {
		handler.onDynamicEntityChangedEvent(this);
	}
}
