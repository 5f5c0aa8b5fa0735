/*
 * GWT event asking for a cord to be added, carrying the firing component's identifier and a list
 * of entities; the static TYPE is the key handlers register under, and dispatch hands the event to
 * AddCordHandler.onAddCordEvent.
 */
package com.velvilia.content.client.components.details.cords.events;

import com.google.gwt.event.shared.GwtEvent;
import com.velvilia.content.shared.entities.Entity;

import java.util.List;

public class AddCordEvent  extends GwtEvent<AddCordHandler> {

	public static final GwtEvent.Type<AddCordHandler> TYPE = new GwtEvent.Type<AddCordHandler>();
	
	private String eventIdentifier;
	private List<Entity> entities;

	public AddCordEvent(String eventIdentifier, List<Entity> entities) {
		this.eventIdentifier = eventIdentifier;
		// The list is kept by reference, so later changes to it are visible to handlers.
		this.entities = entities;
	}
	
	@Override
	public Type<AddCordHandler> getAssociatedType() {
		return TYPE;
	}

	@Override
	protected void dispatch(AddCordHandler handler) {
		handler.onAddCordEvent(this);
	}

	public String getEventIdentifier() {
		return eventIdentifier;
	}

	public List<Entity> getEntities() {
		return entities;
	}
}
