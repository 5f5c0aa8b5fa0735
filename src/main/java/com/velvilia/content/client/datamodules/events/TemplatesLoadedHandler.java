/*
 * Callback invoked with each TemplatesLoadedEvent dispatched to a registered handler.
 */
package com.velvilia.content.client.datamodules.events;

import com.google.gwt.event.shared.EventHandler;

public interface TemplatesLoadedHandler extends EventHandler {
	void onTemplatesLoadedEvent(TemplatesLoadedEvent event);
}
