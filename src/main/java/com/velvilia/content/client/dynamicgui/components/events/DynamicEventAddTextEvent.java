/*
 * Signals handlers registered under TYPE and carries nothing but an identifier string. dispatch
 * calls onAddTextEvent on each DynamicEventAddTextHanlder with this instance.
 */
package com.velvilia.content.client.dynamicgui.components.events;

import com.google.gwt.event.shared.GwtEvent;

public class DynamicEventAddTextEvent extends GwtEvent<DynamicEventAddTextHanlder> {

	private String eventIdentifier;
	/**
	 * One Type is shared by all instances; a handler must register against it to be reached.
	 */
	public static final Type<DynamicEventAddTextHanlder> TYPE = new Type<DynamicEventAddTextHanlder>();

	public DynamicEventAddTextEvent(String eventIdentifier) {
		this.eventIdentifier = eventIdentifier;
	}

	@Override
	public com.google.gwt.event.shared.GwtEvent.Type<DynamicEventAddTextHanlder> getAssociatedType() {
		return TYPE;
	}

	@Override
	protected void dispatch(DynamicEventAddTextHanlder handler) {
		handler.onAddTextEvent(this);
	}

	public String getEventIdentifier() {
		return eventIdentifier;
	}
}
