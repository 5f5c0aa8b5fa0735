/*
 * Carries an identifier and a status string to TaskContextMenuHandler instances; both are fixed at
 * construction and exposed only through getters.
 */
package com.velvilia.content.client.components.workflow.task.event;

import com.google.gwt.event.shared.GwtEvent;

public class TaskContextMenuEvent extends GwtEvent<TaskContextMenuHandler> {
	/**
	 * Shared by all instances, so a handler registered under it receives every such event whatever
	 * its identifier.
	 */
	public static final Type<TaskContextMenuHandler> TYPE = new Type<TaskContextMenuHandler>();
	private String eventIdentifier;
	private String status;

	public TaskContextMenuEvent(String eventIdentifier, String status) {
		this.eventIdentifier = eventIdentifier;
		this.status = status;
	}

	@Override
	public Type<TaskContextMenuHandler> getAssociatedType() {
		return TYPE;
	}

	@Override
	protected void dispatch(TaskContextMenuHandler handler) {
		handler.onTaskContextMenuEvent(this);
	}

	public String getStatus() {
		return status;
	}

	public String getEventIdentifier() {
		return eventIdentifier;
	}
}
