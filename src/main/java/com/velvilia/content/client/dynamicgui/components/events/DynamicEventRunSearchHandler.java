/*
 * Receives each DynamicEventRunSearchEvent, including its forceRun flag, through that event's
 * dispatch.
 */
package com.velvilia.content.client.dynamicgui.components.events;

import com.google.gwt.event.shared.EventHandler;

public interface DynamicEventRunSearchHandler extends EventHandler {

	void onDynamicEventRunSearchEvent(DynamicEventRunSearchEvent dynamicEventRunSearchEvent);
}
