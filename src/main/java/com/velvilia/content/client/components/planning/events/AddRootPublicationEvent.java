/*
 * A GWT event that carries only an eventIdentifier, so listeners on a shared bus can act for their
 * own planning view alone. Handlers register under TYPE, and dispatch calls
 * onAddRootPublicationEventEvent on each of them.
 */
package com.velvilia.content.client.components.planning.events;

import com.google.gwt.event.shared.GwtEvent;

public class AddRootPublicationEvent extends GwtEvent<AddRootPublicationEventHandler> {

    public static final Type<AddRootPublicationEventHandler> TYPE = new Type<AddRootPublicationEventHandler>();

    private String eventIdentifier;

    public AddRootPublicationEvent(final String eventIdentifier) {
        this.eventIdentifier = eventIdentifier;
    }

    public Type<AddRootPublicationEventHandler> getAssociatedType() {
        return TYPE;
    }

    protected void dispatch(final AddRootPublicationEventHandler handler) {
        handler.onAddRootPublicationEventEvent(this);
    }

    /**
     * @return String
     */
    public String getEventIdentifier() {
        return eventIdentifier;
    }

}
