package com.velvilia.content.client.datamodules.events;

import com.google.gwt.event.shared.EventHandler;

/**
 * Callback interface that CordsTypesLoadedEvent calls for each registered handler.
 */
public interface CordsTypesLoadedHandler extends EventHandler {
	void onCordsTypesLoadedEvent(CordsTypesLoadedEvent event);
}
