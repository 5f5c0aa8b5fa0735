package com.velvilia.content.client.datamodules.events;

import com.google.gwt.event.shared.EventHandler;

/**
 * Callback interface that BucketTypesLoadedEvent calls for each registered handler.
 */
public interface BucketTypesLoadedHandler extends EventHandler {
	void onBucketTypesLoadedEvent(BucketTypesLoadedEvent event);
}
