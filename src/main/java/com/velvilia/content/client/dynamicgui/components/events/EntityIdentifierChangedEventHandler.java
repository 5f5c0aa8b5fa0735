/*
 * Callback that EntityIdentifierChangedEvent.dispatch calls, with the event itself as the
 * argument.
 */
package com.velvilia.content.client.dynamicgui.components.events;

import com.google.gwt.event.shared.EventHandler;

public interface EntityIdentifierChangedEventHandler extends EventHandler {

	void onEntityIdentifierChanged(EntityIdentifierChangedEvent entityIdentifierChangedEvent);
}
