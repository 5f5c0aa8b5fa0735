/*
 * Receives HideProgresMaskEvent instances dispatched under HideProgresMaskEvent.TYPE.
 */
package com.velvilia.content.client.components.mask.events;

import com.google.gwt.event.shared.EventHandler;

public interface HideProgresMaskHandler extends EventHandler {
	public void onHideProgresMaskEvent(HideProgresMaskEvent showProgresMaskEvent);
}
