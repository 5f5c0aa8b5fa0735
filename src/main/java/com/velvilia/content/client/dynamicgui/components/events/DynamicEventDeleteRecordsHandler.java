/*
 * Receives each DynamicEventDeleteRecordsEvent through that event's dispatch, with the event as
 * the argument.
 */
package com.velvilia.content.client.dynamicgui.components.events;

import com.google.gwt.event.shared.EventHandler;

public interface DynamicEventDeleteRecordsHandler extends EventHandler {
	void onDynamicEventDeleteRecordsEvent(DynamicEventDeleteRecordsEvent dynamicEventDeleteRecordsEvent);
}
