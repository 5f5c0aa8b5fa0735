/*
 * A GWT event that carries only an eventIdentifier, so that only listeners for that planning view
 * act on it. Handlers registered under TYPE receive it via onPlanningReloadEvent.
 */
package com.velvilia.content.client.components.planning.events;

import com.google.gwt.event.shared.GwtEvent;

/**
 * Event to reload the Plannings
 */
public class PlanningReloadEvent extends GwtEvent<PlanningReloadHandler> {

    public static final Type<PlanningReloadHandler> TYPE = new Type<PlanningReloadHandler>();

    private String eventIdentifier;

    public PlanningReloadEvent(final String eventIdentifier) {
        this.eventIdentifier = eventIdentifier;
    }

    @Override
    public Type<PlanningReloadHandler> getAssociatedType() {
        return TYPE;
    }

    @Override
    protected void dispatch(final PlanningReloadHandler handler) {
        handler.onPlanningReloadEvent(this);
    }

    /**
     * @return String
     */
    public String getEventIdentifier() {
        return eventIdentifier;
    }

}
