/*
 * Listener for DetailBucketsLoadedEvent, called by that event's dispatch.
 */
package com.velvilia.content.client.components.details.events;

import com.google.gwt.event.shared.EventHandler;

public interface DetailBucketsLoadedHandler extends EventHandler {

	public void onDetailBucketsLoadedEvent(DetailBucketsLoadedEvent event);
}
