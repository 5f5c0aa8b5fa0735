/*
 * Callback contract for receiving gallery view type change events from the GWT event bus.
 */
package com.velvilia.content.client.components.planning.briefing.events;

import com.google.gwt.event.shared.EventHandler;

public interface BriefingGalleryViewTypeChangedHandler extends EventHandler {

	public void onViewTypeChangedEvent(BriefingGalleryViewTypeChangedEvent event);

}
