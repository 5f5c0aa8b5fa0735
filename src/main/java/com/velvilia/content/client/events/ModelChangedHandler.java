/*
 * The bus calls this with each ModelChangedEvent that is fired.
 */
package com.velvilia.content.client.events;

import com.google.gwt.event.shared.EventHandler;

public interface ModelChangedHandler extends EventHandler {
	
	public void onModelChangedEvent(final ModelChangedEvent event);
}
