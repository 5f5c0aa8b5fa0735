/*
 * Carries an identifier, an id and a status name to StatusChangedHandler instances; all three are
 * set only in the constructor and only read afterwards.
 */
package com.velvilia.content.client.components.workflow.task.event;

import com.google.gwt.event.shared.GwtEvent;

public class StatusChangedEvent extends GwtEvent<StatusChangedHandler> {
	/**
	 * One TYPE serves every instance, so a handler registered under it gets every such event; the
	 * event itself does not filter by eventIdentifier.
	 */
	public static final Type<StatusChangedHandler> TYPE = new Type<StatusChangedHandler>();
	private String eventIdentifier;
	private String id;
	private String statusName;

	public StatusChangedEvent(String eventIdentifier, String id,
			String statusName) {
		this.eventIdentifier = eventIdentifier;
		this.id = id;
		this.statusName = statusName;
	}

	public String getId() {
		return id;
	}

	public String getStatusName() {
		return statusName;
	}

	@Override
	public Type<StatusChangedHandler> getAssociatedType() {
		return TYPE;
	}

	@Override
	protected void dispatch(StatusChangedHandler handler) {
		handler.onTaskChanged(this);
	}

	public String getEventIdentifier() {
		return eventIdentifier;
	}

}
