/*
 * Callback invoked with each SpreadsLoadedEvent dispatched to a registered handler.
 */
package com.velvilia.content.client.datamodules.events;

import com.google.gwt.event.shared.EventHandler;

public interface SpreadsLoadedHandler extends EventHandler {
	void onSpreadsLoadedEvent(SpreadsLoadedEvent event);
}
