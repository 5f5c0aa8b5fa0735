/*
 * Signals that the rendering window was closed with the Discard option, carrying only an
 * identifier string fixed at construction. Handlers registered under the static TYPE get it
 * through dispatch, which calls onCloseRenderingWindowAfterDiscardEvent.
 */
package com.velvilia.content.client.components.planning.rendering.events;

import com.google.gwt.event.shared.GwtEvent;

/**
 * Class for sending event about closing Rendering window with Discard closing option
 */
public class CloseRenderingWindowAfterDiscardEvent extends GwtEvent<CloseRenderingWindowAfterDiscardHandler> {
    public static final Type<CloseRenderingWindowAfterDiscardHandler> TYPE = new Type<CloseRenderingWindowAfterDiscardHandler>();

    /**
     * Set only by the constructor and never changed, so getEventIdentifier returns exactly what
     * was passed, null included.
     */
    private String eventIdentifier;

    public CloseRenderingWindowAfterDiscardEvent(final String eventIdentifier) {
        this.eventIdentifier = eventIdentifier;
    }

    @Override
    public Type<CloseRenderingWindowAfterDiscardHandler> getAssociatedType() {
        return TYPE;
    }

    @Override
    protected void dispatch(CloseRenderingWindowAfterDiscardHandler handler) {
        handler.onCloseRenderingWindowAfterDiscardEvent(this);
    }

    public String getEventIdentifier() {
        return eventIdentifier;
    }


}
