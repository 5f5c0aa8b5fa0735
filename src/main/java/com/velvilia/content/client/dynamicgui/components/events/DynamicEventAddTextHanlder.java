/*
 * Callback invoked by DynamicEventAddTextEvent.dispatch, with that event as its argument.
 */
package com.velvilia.content.client.dynamicgui.components.events;

import com.google.gwt.event.shared.EventHandler;

public interface DynamicEventAddTextHanlder extends EventHandler {
	void onAddTextEvent(DynamicEventAddTextEvent dynamicAddTextEvent);
}
