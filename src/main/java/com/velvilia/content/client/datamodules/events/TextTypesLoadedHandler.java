/*
 * Callback invoked with each TextTypesLoadedEvent dispatched to a registered handler.
 */
package com.velvilia.content.client.datamodules.events;

import com.google.gwt.event.shared.EventHandler;

public interface TextTypesLoadedHandler extends EventHandler {
	void onTextTypesLoadedEvent(TextTypesLoadedEvent event);
}
