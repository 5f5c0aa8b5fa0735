/*
 * Carries a notification that the planning configuration has finished loading, together with an
 * identifier string, through GWT's event bus. Handlers subscribe under the shared TYPE key, and
 * the bus calls dispatch to hand the event to each one.
 */
package com.velvilia.content.shared.config.events;

import com.google.gwt.event.shared.GwtEvent;

public class PlanningConfigLoadedEvent extends
		GwtEvent<PlanningConfigLoadedHandler> {
	public static final GwtEvent.Type<PlanningConfigLoadedHandler> TYPE = new GwtEvent.Type<PlanningConfigLoadedHandler>();
	private String eventIdentifier;

	public PlanningConfigLoadedEvent(String eventIdentifier) {
		this.eventIdentifier = eventIdentifier;
	}

	@Override
	public GwtEvent.Type<PlanningConfigLoadedHandler> getAssociatedType() {
		return TYPE;
	}

	@Override
	protected void dispatch(PlanningConfigLoadedHandler handler) {
		// The bus calls this once for each registered handler, so a handler receives this same
		// event instance, including its identifier.
		handler.onPlanningConfigLoadedEvent(this);
	}

	public String getEventIdentifier() {
		return eventIdentifier;
	}

}
