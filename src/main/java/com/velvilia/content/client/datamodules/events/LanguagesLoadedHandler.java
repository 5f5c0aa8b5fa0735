package com.velvilia.content.client.datamodules.events;

import com.google.gwt.event.shared.EventHandler;

/**
 * Callback interface that LanguagesLoadedEvent calls for each registered handler.
 */
public interface LanguagesLoadedHandler extends EventHandler {
	void onLanguagesLoaded(LanguagesLoadedEvent event);
}
