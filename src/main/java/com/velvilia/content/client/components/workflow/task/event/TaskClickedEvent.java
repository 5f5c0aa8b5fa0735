/*
 * Carries a TasksInfo and an identifier to TaskClickedHandler instances; the info object is kept
 * by reference, so handlers see any later changes made to it.
 */
package com.velvilia.content.client.components.workflow.task.event;

import com.google.gwt.event.shared.GwtEvent;
import com.velvilia.content.shared.workflow.tasks.TasksInfo;

public class TaskClickedEvent extends GwtEvent<TaskClickedHandler> {
	public static final Type<TaskClickedHandler> TYPE = new Type<TaskClickedHandler>();
	private TasksInfo taskInfo;
	private String eventIdentifier;

	public TaskClickedEvent(String eventIdentifier, TasksInfo taskInfo) {
		this.eventIdentifier = eventIdentifier;
		this.taskInfo = taskInfo;
	}

	public TasksInfo getTaskInfo() {
		return taskInfo;
	}

	@Override
	public Type<TaskClickedHandler> getAssociatedType() {
		return TYPE;
	}

	@Override
	protected void dispatch(TaskClickedHandler handler) {
		// The bus calls this once for each handler registered under TYPE.
		handler.onTaskClickedEvent(this);
	}

	public String getEventIdentifier() {
		return eventIdentifier;
	}

}
