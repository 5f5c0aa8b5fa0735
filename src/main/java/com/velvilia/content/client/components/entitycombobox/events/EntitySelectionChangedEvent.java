/*
 * Event carrying a selected entity type plus an identifier of where it was fired; handlers
 * registered under TYPE receive it through dispatch and can ignore events whose identifier differs
 * from their own.
 */
package com.velvilia.content.client.components.entitycombobox.events;

import com.google.gwt.event.shared.GwtEvent;

public class EntitySelectionChangedEvent extends
        GwtEvent<EntitySelectionChangedHandler> {
    /**
     * One Type instance shared by all events of this class; the event bus matches handlers by this
     * object.
     */
    public static final Type<EntitySelectionChangedHandler> TYPE;
    private String entityType;
    private String eventIdentifier; //identify the event's origin 

    static {
        TYPE = new Type<EntitySelectionChangedHandler>();
    }

    /**
     * Constructor
     * @param selectedEntityType - entity type
     * @param eventIdentifier - identify the event's origin
     */
    public EntitySelectionChangedEvent(String selectedEntityType, String eventIdentifier) {
    	this.entityType = selectedEntityType;
    	this.eventIdentifier = eventIdentifier;
    }

    @Override
    public Type<EntitySelectionChangedHandler> getAssociatedType() {
	return TYPE;
    }

    @Override
    protected void dispatch(EntitySelectionChangedHandler handler) {
    	handler.onEntitySelectionChangedEvent(this);
    }

	public String getEntityType() {
		return entityType;
	}

	public String getEventIdentifier() {
		return eventIdentifier;
	}


}
