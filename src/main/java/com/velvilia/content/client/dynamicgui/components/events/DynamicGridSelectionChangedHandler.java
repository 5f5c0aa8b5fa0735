/*
 * Receives each DynamicGridSelectionChangedEvent through that event's dispatch; the selected
 * records are readable from the event.
 */
package com.velvilia.content.client.dynamicgui.components.events;

import com.google.gwt.event.shared.EventHandler;

public interface DynamicGridSelectionChangedHandler extends EventHandler {

	void onDynamicGridSelectionChangedEvent(DynamicGridSelectionChangedEvent dynamicGridSelectedRecordsEvent);
}
