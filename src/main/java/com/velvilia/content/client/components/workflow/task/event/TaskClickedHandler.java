/*
 * Receives each TaskClickedEvent the event bus dispatches to this handler.
 */
package com.velvilia.content.client.components.workflow.task.event;

import com.google.gwt.event.shared.EventHandler;

public interface TaskClickedHandler extends EventHandler {
	public void onTaskClickedEvent(TaskClickedEvent event);
}
