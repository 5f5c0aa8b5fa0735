/*
 * Asks listeners to refresh the planning tree, carrying an identifier and a list of Planning
 * objects; dispatch forwards the event to onPlanningRefreshEvent of each
 * RefreshPlanningTreeHandler.
 */
package com.velvilia.content.client.components.planning.events;

import com.google.gwt.event.shared.GwtEvent;
import com.velvilia.content.shared.planning.Planning;

import java.util.List;

public class RefreshPlanningTreeEvent extends GwtEvent<RefreshPlanningTreeHandler> {
	
	public static final Type<RefreshPlanningTreeHandler> TYPE = new Type<RefreshPlanningTreeHandler>();
	
	private String eventIdentifier;
	
	/**
	 * Holds the caller's list reference itself. An empty or null list reaches handlers unchanged,
	 * because the event never inspects it.
	 */
	private List<Planning> plannings;
	
	public RefreshPlanningTreeEvent(String eventIdentifier, List<Planning> plannings) {
		this.eventIdentifier = eventIdentifier;
		this.plannings = plannings;
	}
	
	@Override
	public Type<RefreshPlanningTreeHandler> getAssociatedType() {
		return TYPE;
	}

	@Override
	protected void dispatch(RefreshPlanningTreeHandler handler) {
		handler.onPlanningRefreshEvent(this);		
	}
	
	public List<Planning> getPlannings() {
		return plannings;
	}
	
	public String getEventIdentifier() {
		return eventIdentifier;
	}
}
