/*
 * Receives each StatusChangedEvent the event bus dispatches to this handler.
 */
package com.velvilia.content.client.components.workflow.task.event;

import com.google.gwt.event.shared.EventHandler;

public interface StatusChangedHandler extends EventHandler {
	public void onTaskChanged(StatusChangedEvent event);
}
