/*
 * Callback interface; the bus calls onHideSpreadsMask when a HideSpreadsMaskEvent registered under
 * its TYPE is fired.
 */
package com.velvilia.content.client.components.spreadsgallery.events;

import com.google.gwt.event.shared.EventHandler;

public interface HideSpreadsMaskHandler extends EventHandler {

	void onHideSpreadsMask(HideSpreadsMaskEvent event);
}
