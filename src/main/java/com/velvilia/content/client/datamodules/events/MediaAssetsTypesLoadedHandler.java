package com.velvilia.content.client.datamodules.events;

import com.google.gwt.event.shared.EventHandler;

/**
 * Callback interface that MediaAssetsTypesLoadedEvent calls for each registered handler.
 */
public interface MediaAssetsTypesLoadedHandler extends EventHandler {
	void onMediaAssetsTypesLoadedEvent(MediaAssetsTypesLoadedEvent event);
}
