/*
 * A GWT event with no payload beyond an identifier string; handlers registered under TYPE get it
 * through dispatch calling onRenderAllEvent.
 */
package com.velvilia.content.client.components.planning.briefing.events;

import com.google.gwt.event.shared.GwtEvent;

public class RenderAllEvent extends GwtEvent<RenderAllHandler> {

    /**
     * Static, so all RenderAllEvent instances share this single handler key.
     */
    public static final GwtEvent.Type<RenderAllHandler> TYPE = new GwtEvent.Type<>();
    private String eventIdentifier;

    public RenderAllEvent(String eventIdentifier) {
        this.eventIdentifier = eventIdentifier;
    }

    public Type<RenderAllHandler> getAssociatedType() {
        return TYPE;
    }

    protected void dispatch(RenderAllHandler handler) {
        handler.onRenderAllEvent(this);
    }
    
    public String getEventIdentifier() {
        return eventIdentifier;
    }
}
