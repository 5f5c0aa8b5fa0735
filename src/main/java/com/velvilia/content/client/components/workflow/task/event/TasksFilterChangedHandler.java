/*
 * Receives each TasksFilterChangedEvent that the event bus dispatches to this handler.
 */
package com.velvilia.content.client.components.workflow.task.event;

import com.google.gwt.event.shared.EventHandler;

public interface TasksFilterChangedHandler extends EventHandler {
	public void onTasksFilterChangedEvent(TasksFilterChangedEvent event);
}
