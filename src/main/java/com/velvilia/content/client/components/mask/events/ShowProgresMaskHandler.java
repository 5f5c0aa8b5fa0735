/*
 * Receives ShowProgresMaskEvent instances dispatched under ShowProgresMaskEvent.TYPE.
 */
package com.velvilia.content.client.components.mask.events;

import com.google.gwt.event.shared.EventHandler;

public interface ShowProgresMaskHandler extends EventHandler {
	public void onShowProgresMaskEvent(ShowProgresMaskEvent showProgresMaskEvent);
}
