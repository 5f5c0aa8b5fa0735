/*
 * Announces a change in the selected Template, carrying that template and an identifier; dispatch
 * forwards the event to onTemplateSelectionChanged of each TemplateSelectionChangedHandler.
 * PlanningSetTemplatesEvent carries the same two values, but this event is registered under its
 * own TYPE, so handlers of one never receive the other.
 */
package com.velvilia.content.client.components.planning.events;

import com.google.gwt.event.shared.GwtEvent;
import com.velvilia.content.shared.templates.Template;

public class TemplateSelectionChangedEvent extends GwtEvent<TemplateSelectionChangedHandler> {
	
	/**
	 * This events type.
	 */
	public static final  Type<TemplateSelectionChangedHandler> TYPE = new Type<TemplateSelectionChangedHandler>();
	
	private Template template;
	
	private String eventIdentifier;
	
	public TemplateSelectionChangedEvent(Template template, String eventIdentifier) {
		this.template = template;
		this.eventIdentifier = eventIdentifier;
	}
	
	@Override
	public Type<TemplateSelectionChangedHandler> getAssociatedType() {
		return TYPE;
	}

	@Override
	protected void dispatch(TemplateSelectionChangedHandler handler) {
		handler.onTemplateSelectionChanged(this);		
	}
	
	public Template getTemplate() {
		return template;
	}
	
	public String getEventIdentifier() {
		return eventIdentifier;
	}
}
