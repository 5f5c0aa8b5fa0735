/*
 * Announces a tab change in the planning tab set, carrying the tab's
 * PlanningTabSet.PlanningTabType and an identifier; dispatch forwards the event to
 * onPlanningsTabChangedEvent of each PlanningsTabChangedHandler.
 */
package com.velvilia.content.client.components.planning.events;

import com.google.gwt.event.shared.GwtEvent;
import com.velvilia.content.client.components.planning.planningtab.PlanningTabSet;

public class PlanningsTabChangedEvent extends GwtEvent<PlanningsTabChangedHandler> {

	public static final Type<PlanningsTabChangedHandler> TYPE = new Type<PlanningsTabChangedHandler>();
	
	/**
	 * Holds the tab type given to the constructor and is returned by getComponentType. It is
	 * stored as given, so a null value reaches handlers as null.
	 */
	private PlanningTabSet.PlanningTabType componentType;
	
	private String eventIdentifier;
	
	public PlanningsTabChangedEvent(PlanningTabSet.PlanningTabType componentType, String eventIdentifier) {
		this.componentType = componentType;
		this.eventIdentifier = eventIdentifier;
	}
	
	@Override
	public Type<PlanningsTabChangedHandler> getAssociatedType() {
		return TYPE;
	}

	@Override
	protected void dispatch(PlanningsTabChangedHandler planningsTabChangedHandler) {
		planningsTabChangedHandler.onPlanningsTabChangedEvent(this);		
	}

	public PlanningTabSet.PlanningTabType getComponentType() {
		return componentType;
	}
	
	public String getEventIdentifier() {
		return eventIdentifier;
	}
}
