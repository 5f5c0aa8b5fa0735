package com.velvilia.content.client.components.details.keyvalues.events;

import com.google.gwt.event.shared.GwtEvent;
import com.velvilia.content.shared.entities.Entity;

import java.util.List;

/**
 * Event triggered when add key values window is opened and some key has been added, after clicking on save button
 */
public class AddKeyValueEvent extends GwtEvent<AddKeyValueHandler> {
    /**
     * Type definition
     */
    public static final Type<AddKeyValueHandler> TYPE = new Type<AddKeyValueHandler>();

    /**
     * Both values are stored by reference as passed; the list is not copied, so later changes by
     * the sender are visible to handlers.
     */
    private String eventIdentifier;
    private List<Entity> entities;

    public AddKeyValueEvent(String eventIdentifier, List<Entity> entities) {
        this.eventIdentifier = eventIdentifier;
        this.entities = entities;
    }

    @Override
    public Type<AddKeyValueHandler> getAssociatedType() {
        return TYPE;

    }
    /**
     * Calls onAddKeyValueEvent on each handler registered for TYPE.
     */
    @Override
    protected void dispatch(AddKeyValueHandler handler) {
        handler.onAddKeyValueEvent(this);

    }
    public String getEventIdentifier() {
        return eventIdentifier;
    }
    public List<Entity> getEntities() {
        return entities;
    }

}
