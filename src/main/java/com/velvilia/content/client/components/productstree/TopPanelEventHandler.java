/*
 * Receives each dispatched TopPanelEvent and reads getEventType to tell the actions apart.
 */
package com.velvilia.content.client.components.productstree;

import com.google.gwt.event.shared.EventHandler;

public interface TopPanelEventHandler extends EventHandler {
	void onTopPanelEvent(TopPanelEvent event);
}
