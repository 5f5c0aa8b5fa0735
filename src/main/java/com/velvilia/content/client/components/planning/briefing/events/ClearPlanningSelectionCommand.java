/*
 * GWT event used as a command that carries nothing besides an identifier string; dispatch calls
 * onClearSelectionCommand on each handler registered under TYPE.
 */
package com.velvilia.content.client.components.planning.briefing.events;

import com.google.gwt.event.shared.GwtEvent;

public class ClearPlanningSelectionCommand extends GwtEvent<ClearPlanningSelectionCommandHandler> {

	public static final Type<ClearPlanningSelectionCommandHandler> TYPE = new Type<>();

	/**
	 * This is the only state, so handlers have nothing but this string to tell commands apart.
	 */
	private String eventIdentifier;

	public ClearPlanningSelectionCommand(final String eventIdentifier) {
		this.eventIdentifier = eventIdentifier;
	}

	@Override
	public Type<ClearPlanningSelectionCommandHandler> getAssociatedType() {
		return TYPE;
	}

	@Override
	protected void dispatch(final ClearPlanningSelectionCommandHandler handler) {
		handler.onClearSelectionCommand(this);
	}

	public String getEventIdentifier() {
		return eventIdentifier;
	}

}
