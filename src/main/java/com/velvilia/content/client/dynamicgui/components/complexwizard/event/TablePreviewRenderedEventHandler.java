package com.velvilia.content.client.dynamicgui.components.complexwizard.event;

import com.google.gwt.event.shared.EventHandler;

/**
 * Interface for event fired after table preview is completely loaded.
 * 
 *
 */
public interface TablePreviewRenderedEventHandler extends EventHandler {

	/**
	 * Event fired after table preview is completely loaded.
	 */
	void onTablePreviewRenderedEvent( TablePreviewRenderedEvent event );
	
}
