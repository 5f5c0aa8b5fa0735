/*
 * GWT event that carries an event identifier and a list of entities and hands itself to each
 * AddPriceHandler through onAddPriceEvent.
 */
package com.velvilia.content.client.components.details.prices.events;

import com.google.gwt.event.shared.GwtEvent;
import com.velvilia.content.shared.entities.Entity;

import java.util.List;

public class AddPriceEvent extends GwtEvent<AddPriceHandler> {
	
	/**
	 * One static Type shared by all instances, so handlers registered under TYPE receive every
	 * AddPriceEvent fired.
	 */
	public static final Type<AddPriceHandler> TYPE = new Type<AddPriceHandler>();
	private String eventIdentifier;
	private List<Entity> entities;

    public AddPriceEvent(String eventIdentifier, List<Entity> entities) {
        this.eventIdentifier = eventIdentifier;
        this.entities = entities;
    }

    @Override
    public Type<AddPriceHandler> getAssociatedType() {
        return TYPE;
    }

    @Override
    protected void dispatch(AddPriceHandler handler) {
        handler.onAddPriceEvent(this);
    }
    
    public String getEventIdentifier() {
		return eventIdentifier;
	}

	public List<Entity> getEntities() {
		return entities;
	}
}
