/*
 * Asks listeners to show a mask, carrying only an identifier; dispatch forwards the event to
 * onShowMaskEvent of each ShowMaskHandler registered under TYPE.
 */
package com.velvilia.content.client.components.planning.events;

import com.google.gwt.event.shared.GwtEvent;

public class ShowMaskEvent extends GwtEvent<ShowMaskHandler> {
	
	/** This events type. */
	public static final  Type<ShowMaskHandler> TYPE = new Type<ShowMaskHandler>();
	
	/**
	 * Final and set once in the constructor.
	 */
	private final String eventIdentifier;
	
	public ShowMaskEvent(String eId) {
		eventIdentifier = eId;
	}
	
	@Override
	public Type<ShowMaskHandler> getAssociatedType() {
		return TYPE;
	}

	@Override
	protected void dispatch(ShowMaskHandler handler) {
		handler.onShowMaskEvent(this);
	}

	public String getEventIdentifier() {
		return eventIdentifier;
	}

}
