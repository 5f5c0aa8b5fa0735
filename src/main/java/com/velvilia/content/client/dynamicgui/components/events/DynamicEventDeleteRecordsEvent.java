/*
 * Carries only an identifier string to each DynamicEventDeleteRecordsHandler registered under
 * TYPE, and dispatch calls each handler once.
 */
package com.velvilia.content.client.dynamicgui.components.events;

import com.google.gwt.event.shared.GwtEvent;

public class DynamicEventDeleteRecordsEvent extends GwtEvent<DynamicEventDeleteRecordsHandler> {

	public static final Type<DynamicEventDeleteRecordsHandler> TYPE = new Type<DynamicEventDeleteRecordsHandler>();

	/**
	 * This is the only payload; the event itself carries no records or record keys.
	 */
	private String eventIdentifier;

	public DynamicEventDeleteRecordsEvent(String eventIdentifier) {
		this.eventIdentifier = eventIdentifier;
	}

	@Override
	public com.google.gwt.event.shared.GwtEvent.Type<DynamicEventDeleteRecordsHandler> getAssociatedType() {
		return TYPE;
	}

	@Override
	protected void dispatch(DynamicEventDeleteRecordsHandler handler) {
		handler.onDynamicEventDeleteRecordsEvent(this);
	}

	public String getEventIdentifier() {
		return eventIdentifier;
	}
}
