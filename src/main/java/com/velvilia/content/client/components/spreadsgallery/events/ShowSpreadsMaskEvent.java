/*
 * GWT event that carries an identifier string and a label, both fixed at construction. The event
 * bus routes it by the shared TYPE, and dispatch passes the event to each handler's
 * onShowSpreadsMask.
 */
package com.velvilia.content.client.components.spreadsgallery.events;

import com.google.gwt.event.shared.GwtEvent;

public class ShowSpreadsMaskEvent extends GwtEvent<ShowSpreadsMaskHandler> {
	/**
	 * A single Type object is shared by all instances, so handlers must register against this same
	 * object to receive these events.
	 */
	public static final GwtEvent.Type<ShowSpreadsMaskHandler> TYPE = new GwtEvent.Type<ShowSpreadsMaskHandler>();

	private String eventIdentifier;

	private String label;

	public ShowSpreadsMaskEvent(String eventIdentifier, String label) {
		this.eventIdentifier = eventIdentifier;
		this.label = label;
	}

	@Override
	public GwtEvent.Type<ShowSpreadsMaskHandler> getAssociatedType() {
		return TYPE;
	}

	@Override
	protected void dispatch(ShowSpreadsMaskHandler handler) {
		handler.onShowSpreadsMask(this);
	}

	public String getEventIdentifier() {
		return eventIdentifier;
	}

	public String getLabel() {
		return label;
	}
}
