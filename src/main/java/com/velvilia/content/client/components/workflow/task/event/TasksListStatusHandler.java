/*
 * Receives each TasksListStatusEvent the event bus dispatches to this handler.
 */
package com.velvilia.content.client.components.workflow.task.event;

import com.google.gwt.event.shared.EventHandler;

public interface TasksListStatusHandler extends EventHandler {
	public void onTasksListStatusEvent(TasksListStatusEvent event);
}
