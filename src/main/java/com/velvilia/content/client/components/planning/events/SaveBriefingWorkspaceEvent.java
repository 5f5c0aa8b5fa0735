/*
 * Asks listeners to save the briefing workspace, carrying only an identifier string; dispatch
 * forwards the event to onSaveBriefingWorkspace of each SaveBriefingWorspaceHandler registered
 * under TYPE.
 */
package com.velvilia.content.client.components.planning.events;

import com.google.gwt.event.shared.GwtEvent;

public class SaveBriefingWorkspaceEvent extends GwtEvent<SaveBriefingWorspaceHandler> {

	public static final Type<SaveBriefingWorspaceHandler> TYPE = new Type<SaveBriefingWorspaceHandler>();
	
	/**
	 * This field is not final, but no setter exists, so it keeps the value the constructor gave
	 * it.
	 */
	private String eventIdentifier;
	
	public SaveBriefingWorkspaceEvent(String eventIdentifier) {
		this.eventIdentifier = eventIdentifier;
	}
	
	@Override
	public Type<SaveBriefingWorspaceHandler> getAssociatedType() {
		return TYPE;
	}

	@Override
	protected void dispatch(SaveBriefingWorspaceHandler handler) {
		handler.onSaveBriefingWorkspace(this);
	}
	
	public String getEventIdentifier() {
		return eventIdentifier;
	}

}
