/*
 * Listener for DetailGridSelectionChangedEvent, called by that event's dispatch.
 */
package com.velvilia.content.client.components.details.events;

import com.google.gwt.event.shared.EventHandler;

public interface DetailGridSelectionChangedHandler extends EventHandler {

	public void onDetailGridSelectionChangedEvent(DetailGridSelectionChangedEvent event);
}
