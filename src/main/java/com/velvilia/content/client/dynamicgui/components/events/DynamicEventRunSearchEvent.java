/*
 * Carries an identifier string and a forceRun flag to each DynamicEventRunSearchHandler registered
 * under TYPE. dispatch calls each handler with this same instance.
 */
package com.velvilia.content.client.dynamicgui.components.events;

import com.google.gwt.event.shared.GwtEvent;

/**
 * This event gets fired when a search is started.
 * 
 */
public class DynamicEventRunSearchEvent extends GwtEvent<DynamicEventRunSearchHandler> {

	public static final Type<DynamicEventRunSearchHandler> TYPE = new Type<DynamicEventRunSearchHandler>();

	private String eventIdentifier;
	/**
	 * This flag stays false when the one-argument constructor is used, because Java sets
	 * unassigned boolean fields to false.
	 */
	private boolean forceRun;

	public DynamicEventRunSearchEvent(String eventIdentifier) {
		this.eventIdentifier = eventIdentifier;
	}
	
	public DynamicEventRunSearchEvent(String eventIdentifier, boolean forceRun) {
		this.eventIdentifier = eventIdentifier;
		this.forceRun = forceRun;
	}

	@Override
	public com.google.gwt.event.shared.GwtEvent.Type<DynamicEventRunSearchHandler> getAssociatedType() {
		return TYPE;
	}

	@Override
	protected void dispatch(DynamicEventRunSearchHandler handler) {
		handler.onDynamicEventRunSearchEvent(this);
	}

	public String getEventIdentifier() {
		return eventIdentifier;
	}
	
	public boolean isForceRun() {
		return forceRun;
	}

	/**
	 * Changes the flag on the one instance that every handler receives. A handler that sets it
	 * therefore changes what later handlers in the same dispatch read from isForceRun.
	 */
	public void setForceRun(boolean forceRun) {
		this.forceRun = forceRun;
	}	
}
