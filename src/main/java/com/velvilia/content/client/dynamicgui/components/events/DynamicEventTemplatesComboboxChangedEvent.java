/*
 * Carries the chosen Template and an identifier string to each
 * DynamicEventTemplatesComboboxChangedHandler registered under TYPE. getAssociatedType lets the
 * bus route the event, and dispatch calls each handler.
 */
package com.velvilia.content.client.dynamicgui.components.events;

import com.google.gwt.event.shared.GwtEvent;
import com.velvilia.content.shared.templates.Template;

/**
 * This event gets fired when a user changes the template combobox 
 * 
 */
public class DynamicEventTemplatesComboboxChangedEvent extends GwtEvent<DynamicEventTemplatesComboboxChangedHandler> {

	/**
	 * Shared by all instances; handlers must register against this Type to be called.
	 */
	public static final Type<DynamicEventTemplatesComboboxChangedHandler> TYPE = new Type<DynamicEventTemplatesComboboxChangedHandler>();

	private String eventIdentifier;
	/**
	 * Held by reference exactly as passed in. Nothing here checks it, so a null Template reaches
	 * handlers as null.
	 */
	private Template template;

	public DynamicEventTemplatesComboboxChangedEvent(String eventIdentifier, Template template) {
		this.eventIdentifier = eventIdentifier;
		this.template = template;
	}

	@Override
	public com.google.gwt.event.shared.GwtEvent.Type<DynamicEventTemplatesComboboxChangedHandler> getAssociatedType() {
		return TYPE;
	}

	@Override
	protected void dispatch(DynamicEventTemplatesComboboxChangedHandler handler) {
		handler.onDynamicEventTemplatesComboboxChangedEvent(this);
	}

	public String getEventIdentifier() {
		return eventIdentifier;
	}

	public Template getTemplate() {
		return template;
	}
}
