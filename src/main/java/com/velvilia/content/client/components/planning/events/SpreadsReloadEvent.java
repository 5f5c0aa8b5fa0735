/*
 * Asks listeners to reload spreads, carrying only an identifier string; dispatch forwards the
 * event to onSpreadsReloadEvent of each SpreadsReloadHandler registered under TYPE, the key that
 * getAssociatedType returns.
 */
package com.velvilia.content.client.components.planning.events;

import com.google.gwt.event.shared.GwtEvent;

public class SpreadsReloadEvent extends GwtEvent<SpreadsReloadHandler> {

	public static final Type<SpreadsReloadHandler> TYPE = new Type<SpreadsReloadHandler>();

	private String eventIdentifier;

	public SpreadsReloadEvent(String eventIdentifier) {
		this.eventIdentifier = eventIdentifier;
	}

	@Override
	public Type<SpreadsReloadHandler> getAssociatedType() {
		return TYPE;
	}

	@Override
	protected void dispatch(SpreadsReloadHandler handler) {
		handler.onSpreadsReloadEvent(this);
	}
	
	public String getEventIdentifier() {
		return eventIdentifier;
	}
	
}
