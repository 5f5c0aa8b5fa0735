/*
 * Callback contract for receiving PageTemplateVisibilityChangedEvent instances from the event bus.
 */
package com.velvilia.content.client.components.planning.pagetemplates.events;

import com.google.gwt.event.shared.EventHandler;

public interface PageTemplateVisibilityChangedHandler extends EventHandler{

	void onPageTemplateVisibilityChangedEvent(PageTemplateVisibilityChangedEvent event);
	
}
