/*
 * Listener for EntityTypeCheckboxChangedEvent, called by that event's dispatch.
 */
package com.velvilia.content.client.components.details.events;

import com.google.gwt.event.shared.EventHandler;

public interface EntityTypeCheckboxChangedHandler extends EventHandler {

	public void onEntityTypeCheckboxChanged(EntityTypeCheckboxChangedEvent event);
}
