/*
 * A GWT event carrying a list of cords, the editor operation and an event identifier. Handlers
 * register under the static TYPE. getAssociatedType hands that key to the event bus, and dispatch
 * forwards the event to onCordSavedEvent. The constructor takes the operation before the
 * identifier, the reverse of the bucket event.
 */
package com.velvilia.content.client.components.details.editor.events;

import com.google.gwt.event.shared.GwtEvent;
import com.velvilia.content.client.components.details.editor.EntityEditorWindow;
import com.velvilia.content.shared.cord.Cord;

import java.util.List;

public class CordSavedEvent extends GwtEvent<CordSavedHandler> {

    /**
     * Single shared key linking this event to CordSavedHandler registrations.
     */
    public static final Type<CordSavedHandler> TYPE = new Type<CordSavedHandler>();

    private List<Cord> cords;
    private EntityEditorWindow.EntityEditorOperation operation;
    private String eventIdentifier;

    /**
     * Keeps the given list reference as is; getCords returns that same list.
     */
    public CordSavedEvent(List<Cord> cords, EntityEditorWindow.EntityEditorOperation operation, String eventIdentifier) {
        this.cords = cords;
        this.operation = operation;
        this.eventIdentifier = eventIdentifier;
    }

    public Type<CordSavedHandler> getAssociatedType() {
        return TYPE;
    }

    protected void dispatch(CordSavedHandler handler) {
        handler.onCordSavedEvent(this);
    }

    public List<Cord> getCords() {
        return cords;
    }

    public EntityEditorWindow.EntityEditorOperation getOperation() {
        return operation;
    }

    public String getEventIdentifier() {
        return eventIdentifier;
    }
}
