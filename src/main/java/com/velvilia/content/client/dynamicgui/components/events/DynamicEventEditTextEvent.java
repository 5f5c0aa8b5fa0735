/*
 * Carries only an identifier string. dispatch hands this instance to each
 * DynamicEventEditTextHanlder registered under TYPE by calling onEditTextEvent.
 */
package com.velvilia.content.client.dynamicgui.components.events;

import com.google.gwt.event.shared.GwtEvent;

public class DynamicEventEditTextEvent extends GwtEvent<DynamicEventEditTextHanlder> {

	private String eventIdentifier;
	/**
	 * Shared by all instances; a handler registered against any other Type never receives this
	 * event.
	 */
	public static final Type<DynamicEventEditTextHanlder> TYPE = new Type<DynamicEventEditTextHanlder>();
	
	public DynamicEventEditTextEvent(String eventIdentifier) {
		this.eventIdentifier = eventIdentifier;
	}

	@Override
	public com.google.gwt.event.shared.GwtEvent.Type<DynamicEventEditTextHanlder> getAssociatedType() {
		return TYPE;
	}

	@Override
	protected void dispatch(DynamicEventEditTextHanlder handler) {
		handler.onEditTextEvent(this);
	}

	public String getEventIdentifier() {
		return eventIdentifier;
	}
}
