/*
 * Receives each TaskContextMenuEvent the event bus dispatches to this handler.
 */
package com.velvilia.content.client.components.workflow.task.event;

import com.google.gwt.event.shared.EventHandler;

public interface TaskContextMenuHandler extends EventHandler {
	void onTaskContextMenuEvent(TaskContextMenuEvent event);
}
