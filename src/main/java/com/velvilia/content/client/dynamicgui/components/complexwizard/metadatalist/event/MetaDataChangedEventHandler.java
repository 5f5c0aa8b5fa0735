package com.velvilia.content.client.dynamicgui.components.complexwizard.metadatalist.event;

import com.google.gwt.event.shared.EventHandler;

/**
 * Handler of the event. Implement to obtain received event.
 * 
 */
public interface MetaDataChangedEventHandler extends EventHandler {
	/**
	 * @param metaDataChangedEvent
	 */
	void onMetaDataChangedEvent(MetaDataChangedEvent metaDataChangedEvent);
}
