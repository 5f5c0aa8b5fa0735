/*
 * Receives each BucketsTreeSelectionChangedEvent that the bus dispatches to handlers registered
 * for its TYPE.
 */
package com.velvilia.content.client.events;

import com.google.gwt.event.shared.EventHandler;

public interface BucketsTreeSelectionChangedHandler extends EventHandler {

    public void onBucketsTreeSelectionChangedEvent(final BucketsTreeSelectionChangedEvent event);
}
