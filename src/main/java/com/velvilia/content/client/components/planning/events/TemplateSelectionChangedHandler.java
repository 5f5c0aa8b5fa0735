/*
 * Receives TemplateSelectionChangedEvent through onTemplateSelectionChanged when the bus
 * dispatches to it.
 */
package com.velvilia.content.client.components.planning.events;

import com.google.gwt.event.shared.EventHandler;

public interface TemplateSelectionChangedHandler extends EventHandler {

	public void onTemplateSelectionChanged(TemplateSelectionChangedEvent templateSelectionChangedEvent);
}
