/*
 * Callback that DynamicDataLoadedEvent.dispatch invokes, passing the event itself.
 */
package com.velvilia.content.client.dynamicgui.components.events;

import com.google.gwt.event.shared.EventHandler;

public interface DynamicDataLoadedEventHandler extends EventHandler {
	void onDataLoadedEvent(DynamicDataLoadedEvent event);
}
