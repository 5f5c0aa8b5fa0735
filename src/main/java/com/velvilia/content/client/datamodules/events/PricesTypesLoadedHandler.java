/*
 * Callback that receives each PricesTypesLoadedEvent fired on a GWT event bus.
 */
package com.velvilia.content.client.datamodules.events;

import com.google.gwt.event.shared.EventHandler;

public interface PricesTypesLoadedHandler extends EventHandler {
	void onPricesTypesLoadedEvent(PricesTypesLoadedEvent event);
}
