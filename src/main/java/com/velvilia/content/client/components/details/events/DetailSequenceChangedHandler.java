/*
 * Listener for DetailSequenceChangedEvent, called by that event's dispatch.
 */
package com.velvilia.content.client.components.details.events;

import com.google.gwt.event.shared.EventHandler;

public interface DetailSequenceChangedHandler extends EventHandler {

	public void onDetailSequenceChangedHandler(DetailSequenceChangedEvent event);
}
