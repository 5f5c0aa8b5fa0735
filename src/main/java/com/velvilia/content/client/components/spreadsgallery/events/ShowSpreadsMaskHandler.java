/*
 * Callback interface; the bus calls onShowSpreadsMask when a ShowSpreadsMaskEvent registered under
 * its TYPE is fired.
 */
package com.velvilia.content.client.components.spreadsgallery.events;

import com.google.gwt.event.shared.EventHandler;

public interface ShowSpreadsMaskHandler extends EventHandler {
	
	void onShowSpreadsMask(ShowSpreadsMaskEvent event);
}
