/*
 * A GWT event carrying just an identifier string and no other data; handlers registered under TYPE
 * receive it through dispatch.
 */
package com.velvilia.content.client.components.planning.briefing.events;

import com.google.gwt.event.shared.GwtEvent;

public class ShowDetailsTabEvent extends GwtEvent<ShowDetailsTabHandler> {

    public static final GwtEvent.Type<ShowDetailsTabHandler> TYPE = new GwtEvent.Type<>();
    private String eventIdentifier;

    public ShowDetailsTabEvent(String eventIdentifier) {
        this.eventIdentifier = eventIdentifier;
    }

    public Type<ShowDetailsTabHandler> getAssociatedType() {
        return TYPE;
    }

    /**
     * Calls onShowDetailsEvent, whose name differs from the event class name, so handler
     * implementations must provide that method.
     */
    protected void dispatch(ShowDetailsTabHandler handler) {
        handler.onShowDetailsEvent(this);
    }

    public String getEventIdentifier() {
        return eventIdentifier;
    }
}
