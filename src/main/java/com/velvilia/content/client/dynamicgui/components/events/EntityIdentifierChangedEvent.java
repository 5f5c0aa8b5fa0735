/*
 * Carries an event identifier, an entity identifier and a name to each
 * EntityIdentifierChangedEventHandler registered under TYPE. dispatch calls
 * onEntityIdentifierChanged with this instance.
 */
package com.velvilia.content.client.dynamicgui.components.events;

import com.google.gwt.event.shared.GwtEvent;

/**
 * This event is fired when the identifier of an entity has changed.
 * 
 */
public class EntityIdentifierChangedEvent extends GwtEvent<EntityIdentifierChangedEventHandler> 
{
	public static final Type<EntityIdentifierChangedEventHandler> TYPE = new Type<EntityIdentifierChangedEventHandler>();

	private String eventIdentifier;
	/**
	 * Read back through getEntityIdentifier rather than a getter named after the field, and kept
	 * separate from eventIdentifier.
	 */
	private String identifier;
	/**
	 * Stored as passed, without checks, and read through getName.
	 */
	private String name;
	
	public EntityIdentifierChangedEvent(String eventIdentifier, String identifier, String name)
	{
		this.eventIdentifier = eventIdentifier;
		this.identifier = identifier;
		this.name = name;
	}
	
	@Override
	public com.google.gwt.event.shared.GwtEvent.Type<EntityIdentifierChangedEventHandler> getAssociatedType() {
		return TYPE;
	}

	@Override
	protected void dispatch(EntityIdentifierChangedEventHandler handler) {
		handler.onEntityIdentifierChanged(this);
	}

	public String getEventIdentifier() {
		return eventIdentifier;
	}

	public String getEntityIdentifier() {
		return identifier;
	}
	
	public String getName() {
		return name;
	}
}
