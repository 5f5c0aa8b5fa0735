/*
 * Callback that receives each dispatched EditCordEvent.
 */
package com.velvilia.content.client.components.details.cords.events;

import com.google.gwt.event.shared.EventHandler;

public interface EditCordHandler extends EventHandler {
	void onEditCordEvent(EditCordEvent event);
}
