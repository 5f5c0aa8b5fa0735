/*
 * Callback contract for receiving PageTemplatesLoadedEvent instances from the event bus.
 */
package com.velvilia.content.client.components.planning.pagetemplates.events;

import com.google.gwt.event.shared.EventHandler;

public interface PageTemplatesLoadedEventHandler extends EventHandler{

	void onPageTemplatesLoadedEvent(PageTemplatesLoadedEvent event);
	
}
