/*
 * GWT event that carries an event identifier and a list of entities and hands itself to each
 * EditPriceHandler through onEditPriceEvent.
 */
package com.velvilia.content.client.components.details.prices.events;

import com.google.gwt.event.shared.GwtEvent;
import com.velvilia.content.shared.entities.Entity;

import java.util.List;

public class EditPriceEvent extends GwtEvent<EditPriceHandler> {

	/**
	 * One static Type shared by all instances, so handlers registered under TYPE receive every
	 * EditPriceEvent fired.
	 */
	public static final Type<EditPriceHandler> TYPE = new Type<EditPriceHandler>();
	private String eventIdentifier;
	private List<Entity> entities;

	public EditPriceEvent(String eventIdentifier, List<Entity> entities) {
		this.eventIdentifier = eventIdentifier;
		this.entities = entities;
	}

	@Override
	public Type<EditPriceHandler> getAssociatedType() {
		return TYPE;
	}

	@Override
	protected void dispatch(EditPriceHandler handler) {
		handler.onEditPriceEvent(this);
	}

	public String getEventIdentifier() {
		return eventIdentifier;
	}

	public List<Entity> getEntities() {
		return entities;
	}
}
