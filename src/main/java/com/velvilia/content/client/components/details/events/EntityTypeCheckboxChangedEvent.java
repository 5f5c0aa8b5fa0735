/*
 * A GWT event raised with an entity type string, an EntityEventType and an identifier string.
 * Handlers registered under TYPE receive it in onEntityTypeCheckboxChanged. All three values are
 * set once in the constructor and only read afterwards.
 */
package com.velvilia.content.client.components.details.events;

import com.google.gwt.event.shared.GwtEvent;

public class EntityTypeCheckboxChangedEvent extends GwtEvent<EntityTypeCheckboxChangedHandler> {

	public static final Type<EntityTypeCheckboxChangedHandler> TYPE = new Type<EntityTypeCheckboxChangedHandler>();
	private String entityType;
	private EntityEventType eventType;
	private String eventIdentifier;

	public EntityTypeCheckboxChangedEvent(String entityType, EntityEventType eventType, String eventIdentifier) {
		this.entityType = entityType;
		this.eventType = eventType;
		this.eventIdentifier = eventIdentifier;
	}

	@Override
	public Type<EntityTypeCheckboxChangedHandler> getAssociatedType() {
		return TYPE;
	}

	@Override
	protected void dispatch(EntityTypeCheckboxChangedHandler handler) {
		handler.onEntityTypeCheckboxChanged(this);
	}

	public String getEntityType() {
		return entityType;
	}

	public EntityEventType getEventType() {
		return eventType;
	}

	/**
	 * Names the same six entity kinds as DetailGridEventType, but it is a separate type and
	 * nothing here converts between the two.
	 */
	public enum EntityEventType {
		BUCKET_EVENT,
		TEXT_EVENT,
		KEYVALUE_EVENT,
		MEDIAASSET_EVENT,
		CORD_EVENT,
		PRICE_EVENT;
	}

	public String getEventIdentifier() {
		return eventIdentifier;
	}

}
