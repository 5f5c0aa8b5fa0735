/*
 * Callback that DynamicEntityChangedEvent.dispatch calls, passing the event instance itself.
 */
package com.velvilia.content.client.dynamicgui.components.events;

import com.google.gwt.event.shared.EventHandler;

public interface DynamicEntityChangedHandler extends EventHandler {
	void onDynamicEntityChangedEvent(DynamicEntityChangedEvent dynamicEntityChangedEvent);
}
