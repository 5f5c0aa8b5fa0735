/*
 * A GWT event that carries only an eventIdentifier naming the affected planning view. Handlers
 * registered under TYPE receive it via onPlanningChangedEvent.
 */
package com.velvilia.content.client.components.planning.events;

import com.google.gwt.event.shared.GwtEvent;

public class PlanningChangedEvent extends GwtEvent<PlanningChangedHandler> {

    public static final Type<PlanningChangedHandler> TYPE = new Type<PlanningChangedHandler>();

    private String eventIdentifier;

    public PlanningChangedEvent(final String eventIdentifier) {
        this.eventIdentifier = eventIdentifier;
    }

    @Override
    public Type<PlanningChangedHandler> getAssociatedType() {
        return TYPE;
    }

    @Override
    protected void dispatch(final PlanningChangedHandler handler) {
        handler.onPlanningChangedEvent(this);
    }

    /**
     * @return String
     */
    public String getEventIdentifier() {
        return eventIdentifier;
    }

}
