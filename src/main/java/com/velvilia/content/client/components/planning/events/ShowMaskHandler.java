/*
 * Receives ShowMaskEvent through onShowMaskEvent when the bus dispatches to it.
 */
package com.velvilia.content.client.components.planning.events;

import com.google.gwt.event.shared.EventHandler;

public interface ShowMaskHandler extends EventHandler {

	public void onShowMaskEvent(ShowMaskEvent showMaskEvent);
	
}
