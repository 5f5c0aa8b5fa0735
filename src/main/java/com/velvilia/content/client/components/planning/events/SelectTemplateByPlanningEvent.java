/*
 * Asks listeners to select a template for a given Planning, carrying that planning and an
 * identifier; dispatch forwards the event to onSelectTemplateByPlanning of each
 * SelectTemplateByPlanningHandler.
 */
package com.velvilia.content.client.components.planning.events;

import com.google.gwt.event.shared.GwtEvent;
import com.velvilia.content.shared.planning.Planning;

public class SelectTemplateByPlanningEvent extends GwtEvent<SelectTemplateByPlanningHandler> {
	
	public static final  Type<SelectTemplateByPlanningHandler> TYPE = new Type<SelectTemplateByPlanningHandler>();
	
	private String eventIdentifier;
	
	private Planning planning;
	
	/**
	 * Takes the identifier first and the planning second, and stores both as passed with no null
	 * check, so a null planning reaches handlers as null.
	 */
	public SelectTemplateByPlanningEvent(String eventIdentifier, Planning planning) {
		this.eventIdentifier = eventIdentifier;
		this.planning = planning;
	}

	@Override
	public Type<SelectTemplateByPlanningHandler> getAssociatedType() {
		return TYPE;
	}

	@Override
	protected void dispatch(SelectTemplateByPlanningHandler handler) {
		handler.onSelectTemplateByPlanning(this);		
	}
	
	public String getEventIdentifier() {
		return eventIdentifier;
	}
	
	public Planning getPlanning() {
		return planning;
	}

}
