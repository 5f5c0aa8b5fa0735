/*
 * Event that reports a list of deleted plannings, tagged with an identifier string, to each
 * registered PlanningDeletedFromPTElementHandler.
 */
package com.velvilia.content.client.components.planning.pagetemplates.events;

import com.google.gwt.event.shared.GwtEvent;
import com.velvilia.content.shared.planning.Planning;

import java.util.List;

public class PlanningDeletedFromPTElementEvent extends GwtEvent<PlanningDeletedFromPTElementHandler> {
	
	public static final GwtEvent.Type<PlanningDeletedFromPTElementHandler> TYPE = new GwtEvent.Type<PlanningDeletedFromPTElementHandler>();
	
	/**
	 * Held by reference exactly as passed in; getDeletedPlannings returns the same list.
	 */
	private List<Planning> deletedPlannings;	
	private String eventIdentifier;

	/**
	 * Argument order is identifier first, then the plannings list, the reverse of the field order
	 * above.
	 */
	public PlanningDeletedFromPTElementEvent(String eventIdentifier, List<Planning> deletedPlannings) {
		this.eventIdentifier = eventIdentifier;
		this.deletedPlannings = deletedPlannings;
	}

	@Override
	public com.google.gwt.event.shared.GwtEvent.Type<PlanningDeletedFromPTElementHandler> getAssociatedType() {
		return TYPE;
	}

	/**
	 * Called by the event bus for each handler registered under TYPE.
	 */
	@Override
	protected void dispatch(PlanningDeletedFromPTElementHandler handler) {
		handler.onPlanningDeletedFromPTElementEvent(this);
	}
	
	
	/**
	 * @return the deletedPlannings
	 */
	public List<Planning> getDeletedPlannings() {
		return deletedPlannings;
	}

	/**
	 * @return the eventIdentifier
	 */
	public String getEventIdentifier() {
		return eventIdentifier;
	}

}
