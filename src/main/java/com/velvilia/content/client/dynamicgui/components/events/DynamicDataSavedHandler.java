/*
 * Receives each DynamicDataSavedEvent routed to it, through that event's dispatch method.
 */
package com.velvilia.content.client.dynamicgui.components.events;

import com.google.gwt.event.shared.EventHandler;

public interface DynamicDataSavedHandler extends EventHandler {

	void onDynamicDataSavedEvent(DynamicDataSavedEvent dynamicEntityItemSavedEvent);
}
