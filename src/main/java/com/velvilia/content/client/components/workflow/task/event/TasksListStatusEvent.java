/*
 * Carries a status map and an identifier to TasksListStatusHandler instances.
 */
package com.velvilia.content.client.components.workflow.task.event;

import com.google.gwt.event.shared.GwtEvent;

import java.util.LinkedHashMap;

public class TasksListStatusEvent extends GwtEvent<TasksListStatusHandler> {
	public static final Type<TasksListStatusHandler> TYPE = new Type<TasksListStatusHandler>();
	/**
	 * LinkedHashMap keeps insertion order, so handlers iterating it see the sender's order; the
	 * same map is stored and returned, so one handler's change is seen by the next.
	 */
	private LinkedHashMap<String,String> statusList;
	private String eventIdentifier;

	public TasksListStatusEvent(String eventIdentifier, LinkedHashMap<String,String> statusList) {
		this.eventIdentifier = eventIdentifier;
		this.statusList = statusList;
		
	}

	@Override
	public Type<TasksListStatusHandler> getAssociatedType() {
		return TYPE;
	}

	@Override
	protected void dispatch(TasksListStatusHandler handler) {
		handler.onTasksListStatusEvent(this);
	}

	public LinkedHashMap<String,String> getStatusList() {
		return statusList;
	}

	public String getEventIdentifier() {
		return eventIdentifier;
	}
	
	
}
