/*
 * A GWT event that carries a filter value together with the eventIdentifier of the planning view
 * it applies to. Handlers registered under TYPE get it through onPlanningFilterChangeEvent, whose
 * name differs from the event class name.
 */
package com.velvilia.content.client.components.planning.events;

import com.google.gwt.event.shared.GwtEvent;

public class PlanningFilterChangedEvent extends GwtEvent<PlanningFilterChangedHandler> {

    public static final Type<PlanningFilterChangedHandler> TYPE = new Type<PlanningFilterChangedHandler>();

    private String filterValue;

    private String eventIdentifier;

    /**
     * The filter value comes first and the identifier second; both are Strings, so a swap compiles
     * without complaint.
     */
    public PlanningFilterChangedEvent(final String filterValue,
            final String eventIdentifier) {
        this.filterValue = filterValue;
        this.eventIdentifier = eventIdentifier;
    }

    /**
     * @return String
     */
    public String getFilterValue() {
        return filterValue;
    }

    @Override
    public Type<PlanningFilterChangedHandler> getAssociatedType() {
        return TYPE;
    }

    @Override
    protected void dispatch(final PlanningFilterChangedHandler handler) {
        handler.onPlanningFilterChangeEvent(this);
    }

    /**
     * @return String
     */
    public String getEventIdentifier() {
        return eventIdentifier;
    }

}
