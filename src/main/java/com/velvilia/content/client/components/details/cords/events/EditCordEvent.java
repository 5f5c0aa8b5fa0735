/*
 * GWT event asking for a cord to be edited, with the same identifier and entity list payload as
 * the add event; handlers register under the static TYPE and dispatch calls
 * EditCordHandler.onEditCordEvent.
 */
package com.velvilia.content.client.components.details.cords.events;

import com.google.gwt.event.shared.GwtEvent;
import com.velvilia.content.shared.entities.Entity;

import java.util.List;

public class EditCordEvent  extends GwtEvent<EditCordHandler> {

	public static final GwtEvent.Type<EditCordHandler> TYPE = new GwtEvent.Type<EditCordHandler>();
	
	private String eventIdentifier;
	private List<Entity> entities;

	public EditCordEvent(String eventIdentifier, List<Entity> entities) {
		this.eventIdentifier = eventIdentifier;
		// Stored by reference, not copied.
		this.entities = entities;
	}
	
	@Override
	public Type<EditCordHandler> getAssociatedType() {
		return TYPE;
	}

	@Override
	protected void dispatch(EditCordHandler handler) {
		handler.onEditCordEvent(this);
	}

	public String getEventIdentifier() {
		return eventIdentifier;
	}

	public List<Entity> getEntities() {
		return entities;
	}
}
