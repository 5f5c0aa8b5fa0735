/*
 * Callback interface that ActionsLoadedEvent calls for each registered handler.
 */
package com.velvilia.content.client.datamodules.events;

import com.google.gwt.event.shared.EventHandler;

public interface ActionsLoadedHandler extends EventHandler {
	void onActionsLoadedEvent(ActionsLoadedEvent event);
}
