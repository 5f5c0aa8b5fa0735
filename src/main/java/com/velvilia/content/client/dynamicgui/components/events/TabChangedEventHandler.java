/*
 * Callback invoked by TabChangedEvent.dispatch, with that event as its argument.
 */
package com.velvilia.content.client.dynamicgui.components.events;

import com.google.gwt.event.shared.EventHandler;

public interface TabChangedEventHandler extends EventHandler {

	void onTabChangedEvent(TabChangedEvent tabChangedEvent);
}
