/*
 * Reports that the template assigned to a planning changed, carrying the planning's identifier,
 * its local id, the new Template and an event identifier. dispatch hands the event to
 * onPageTemplateHasChangedEvent of each PlanningTemplateHasChangedHandler registered under TYPE.
 */
package com.velvilia.content.client.components.planning.events;

import com.google.gwt.event.shared.GwtEvent;
import com.velvilia.content.shared.templates.Template;

public class PlanningTemplateHasChangedEvent extends GwtEvent<PlanningTemplateHasChangedHandler> {

	public static final Type<PlanningTemplateHasChangedHandler> TYPE = new Type<PlanningTemplateHasChangedHandler>();
	
	private String planningIdentifier;
	
	private Template template;
	
	private String eventIdentifier;
	
	private String planningLocalId;
	
	/**
	 * The first argument, planningNodeId, is stored in planningIdentifier and comes back from
	 * getPlanningIdentifier. The fourth, planningLocalId, is kept separately, so the two ids must
	 * be passed in this order.
	 */
	public PlanningTemplateHasChangedEvent(String planningNodeId, Template template, String eventIdentifier, String planningLocalId) {
		this.planningIdentifier = planningNodeId;
		this.template = template;
		this.eventIdentifier = eventIdentifier;
		this.planningLocalId = planningLocalId;
	}
	
	@Override
	public Type<PlanningTemplateHasChangedHandler> getAssociatedType() {
		return TYPE;
	}

	@Override
	protected void dispatch(PlanningTemplateHasChangedHandler handler) {
		handler.onPageTemplateHasChangedEvent(this);		
	}

	public Template getTemplate() {
		return template;
	}

	public String getPlanningIdentifier() {
		return planningIdentifier;
	}
	
	public String getEventIdentifier() {
		return eventIdentifier;
	}

	public String getPlanningLocalId() {
		return planningLocalId;
	}
	
	
}
