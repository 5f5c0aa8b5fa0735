/*
 * Callback that receives each dispatched AddCordEvent.
 */
package com.velvilia.content.client.components.details.cords.events;

import com.google.gwt.event.shared.EventHandler;

public interface AddCordHandler extends EventHandler {
	void onAddCordEvent(AddCordEvent event);
}
