/*
 * A GWT event holding only an identifier string; the event bus delivers it to handlers registered
 * under TYPE, with dispatch calling onRenderSelectedEvent.
 */
package com.velvilia.content.client.components.planning.briefing.events;

import com.google.gwt.event.shared.GwtEvent;

public class RenderSelectedEvent extends GwtEvent<RenderSelectedHandler> {

    public static final GwtEvent.Type<RenderSelectedHandler> TYPE = new GwtEvent.Type<>();
    private String eventIdentifier;

    public RenderSelectedEvent(String eventIdentifier) {
        this.eventIdentifier = eventIdentifier;
    }

    public Type<RenderSelectedHandler> getAssociatedType() {
        return TYPE;
    }

    protected void dispatch(RenderSelectedHandler handler) {
        handler.onRenderSelectedEvent(this);
    }
    
    /**
     * The only data the event carries; set once in the constructor.
     */
    public String getEventIdentifier() {
        return eventIdentifier;
    }
}
