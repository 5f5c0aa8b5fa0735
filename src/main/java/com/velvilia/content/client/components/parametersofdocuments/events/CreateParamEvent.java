/*
 * A GWT event that carries only an identifier string. When it is fired on an event bus, the bus
 * calls dispatch once for each CreateParamHandler registered under TYPE, and dispatch passes the
 * event to onCreateParamEvent.
 */
package com.velvilia.content.client.components.parametersofdocuments.events;

import com.google.gwt.event.shared.GwtEvent;

public class CreateParamEvent extends GwtEvent<CreateParamHandler> {
	
	public static final Type<CreateParamHandler> TYPE = new Type<CreateParamHandler>();
	private String eventIdentifier;

	public CreateParamEvent(String eventIdentifier) {
		this.eventIdentifier = eventIdentifier;
	}

	@Override
	public com.google.gwt.event.shared.GwtEvent.Type<CreateParamHandler> getAssociatedType() {
		return TYPE;
	}

	@Override
	protected void dispatch(CreateParamHandler handler) {
		handler.onCreateParamEvent(this);
	}

	public String getEventIdentifier() {
		return eventIdentifier;
	}
}
