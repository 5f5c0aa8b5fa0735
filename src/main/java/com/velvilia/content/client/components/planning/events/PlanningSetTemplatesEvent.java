/*
 * Delivers one Template together with an identifier to each PlanningSetTemplatesHandler through
 * onPlanningSetTemplates. The event holds exactly one template reference, and neither value is
 * checked for null, so handlers receive whatever was passed.
 */
package com.velvilia.content.client.components.planning.events;

import com.google.gwt.event.shared.GwtEvent;
import com.velvilia.content.shared.templates.Template;

public class PlanningSetTemplatesEvent extends GwtEvent<PlanningSetTemplatesHandler> {
	
	/** This events type. */
	public static final  Type<PlanningSetTemplatesHandler> TYPE = new Type<PlanningSetTemplatesHandler>();
	
	private Template template;
	
	private String eventIdentifier;
	
	public PlanningSetTemplatesEvent(Template template, String eventIdentifier) {
		this.template = template;
		this.eventIdentifier = eventIdentifier;
	}
	
	@Override
	public Type<PlanningSetTemplatesHandler> getAssociatedType() {
		return TYPE;
	}

	@Override
	protected void dispatch(PlanningSetTemplatesHandler handler) {
		handler.onPlanningSetTemplates(this);
	}

	public Template getTemplate() {
		return template;
	}

	public String getEventIdentifier() {
		return eventIdentifier;
	}

}
