/*
 * A GWT event that carries a briefing perspective and an identifier string; the event bus looks up
 * handlers registered under TYPE and calls dispatch, which passes the event to
 * onPerspectiveChangedEvent.
 */
package com.velvilia.content.client.components.planning.briefing.events;

import com.google.gwt.event.shared.GwtEvent;
import com.velvilia.content.client.components.planning.briefing.enums.BriefingPerspectiveEnum;

public class PerspectiveChangedEvent extends GwtEvent<PerspectiveChangedHandler> {

    public static final GwtEvent.Type<PerspectiveChangedHandler> TYPE = new GwtEvent.Type<>();
    private String eventIdentifier;
    private BriefingPerspectiveEnum perspective;

    public PerspectiveChangedEvent(String eventIdentifier, BriefingPerspectiveEnum viewType) {
        this.eventIdentifier = eventIdentifier;
        this.perspective = viewType;
    }

    @Override
    public Type<PerspectiveChangedHandler> getAssociatedType() {
        return TYPE;
    }

    @Override
    protected void dispatch(PerspectiveChangedHandler handler) {
        handler.onPerspectiveChangedEvent(this);
    }

    public String getEventIdentifier() {
        return eventIdentifier;
    }

    /**
     * Returns the perspective given to the constructor, not the GWT event type, which comes from
     * getAssociatedType.
     */
    public BriefingPerspectiveEnum getType() {
        return perspective;
    }
}
