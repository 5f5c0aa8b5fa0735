/*
 * Receives each DynamicEventEditTextEvent routed to it, through that event's dispatch.
 */
package com.velvilia.content.client.dynamicgui.components.events;

import com.google.gwt.event.shared.EventHandler;

public interface DynamicEventEditTextHanlder extends EventHandler {

	void onEditTextEvent(DynamicEventEditTextEvent dynamicEditTextEvent);
}
