/*
 * Carries a list of templates to TemplatesLoadedHandler instances registered under TYPE. dispatch
 * calls onTemplatesLoadedEvent, and setTemplates can swap the list between dispatches.
 */
package com.velvilia.content.client.datamodules.events;

import com.google.gwt.event.shared.GwtEvent;
import com.velvilia.content.shared.templates.Template;

import java.util.List;

public class TemplatesLoadedEvent extends GwtEvent<TemplatesLoadedHandler> {
	/**
	 * One shared Type instance per event class is the key a GWT event bus uses to match handlers
	 * to this event.
	 */
	public static final Type<TemplatesLoadedHandler> TYPE = new Type<TemplatesLoadedHandler>();
	
	private List<Template> templates; 
	
	public TemplatesLoadedEvent(List<Template> templates) {
		this.templates = templates;	
	}

	@Override
	public Type<TemplatesLoadedHandler> getAssociatedType() {
		return TYPE;
	}

	@Override
	protected void dispatch(TemplatesLoadedHandler handler) {
		handler.onTemplatesLoadedEvent(this);
		
	}

	public List<Template> getTemplates() {
		return templates;
	}

	public void setTemplates(List<Template> templates) {
		this.templates = templates;
	}

}
