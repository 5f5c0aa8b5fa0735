/*
 * GWT event that carries an identifier string and a list of entities to handlers registered under
 * TYPE. Firing it on an event bus makes dispatch call onEditKeyValueEvent on each such
 * EditKeyValueHandler, and handlers read the payload back through the two getters.
 */
package com.velvilia.content.client.components.details.keyvalues.events;

import com.google.gwt.event.shared.GwtEvent;
import com.velvilia.content.shared.entities.Entity;

import java.util.List;

/**
 * Event triggered when edit key value (save) operation is triggered.
 */
public class EditKeyValueEvent extends GwtEvent<EditKeyValueHandler> {
    /**
     * Type definition
     */
    public static final Type<EditKeyValueHandler> TYPE = new Type<EditKeyValueHandler>();

    /**
     * Returned unchanged by getEventIdentifier, null included; a handler can compare it with its
     * own identifier to decide whether the event concerns it.
     */
    private String eventIdentifier;
    /**
     * The list reference is stored as given, not copied, so changes the sender makes after firing
     * are visible to handlers.
     */
    private List<Entity> entities;

    public EditKeyValueEvent(String eventIdentifier, List<Entity> entities) {
        this.eventIdentifier = eventIdentifier;
        this.entities = entities;
    }

    @Override
    public Type<EditKeyValueHandler> getAssociatedType() {
        return TYPE;
    }
    @Override
    protected void dispatch(EditKeyValueHandler handler) {
        handler.onEditKeyValueEvent(this);
    }
    public String getEventIdentifier() {
        return eventIdentifier;
    }
    public List<Entity> getEntities() {
        return entities;
    }

}
