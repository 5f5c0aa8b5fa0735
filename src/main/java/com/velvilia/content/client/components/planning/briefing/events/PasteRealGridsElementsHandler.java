/*
 * Callback contract through which the event bus delivers lists of pasted real grid elements.
 */
package com.velvilia.content.client.components.planning.briefing.events;

import com.google.gwt.event.shared.EventHandler;

public interface PasteRealGridsElementsHandler extends EventHandler {

	public void onPasteRealGridsElementsChanged(PasteRealGridsElementsEvent event);

}
