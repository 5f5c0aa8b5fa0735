/*
 * Signals that the planning sequence changed, carrying only an identifier string; dispatch passes
 * the event to onPlanningSequenceChangedHandler of each registered handler.
 */
package com.velvilia.content.client.components.planning.events;

import com.google.gwt.event.shared.GwtEvent;

public class PlanningSequenceChangedEvent extends GwtEvent<PlanningSequenceChangedHandler>  {

	private String eventIdentifier;
	
	public PlanningSequenceChangedEvent(String eventIdentifier) {
		this.eventIdentifier = eventIdentifier;
	}
	
	public String getEventIdentifier() {
		return eventIdentifier;
	}
    
    /**
     * Declaring this after the instance members does no harm, because a static field is
     * initialized when the class loads, before any event exists.
     */
    public static final Type<PlanningSequenceChangedHandler> TYPE = new Type<PlanningSequenceChangedHandler>();

    @Override
    public Type<PlanningSequenceChangedHandler> getAssociatedType() {
            return TYPE;
    }

    @Override
    protected void dispatch(PlanningSequenceChangedHandler handler) {
            handler.onPlanningSequenceChangedHandler(this);
    }
}
