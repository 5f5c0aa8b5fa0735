package com.velvilia.content.client.datamodules.events;

import com.google.gwt.event.shared.EventHandler;

/**
 * Callback interface that DataSourceChangedEvent calls for each registered handler.
 */
public interface DataSourceChangedHandler extends EventHandler {
	void onDataSourceChangedEvent(DataSourceChangedEvent event);
}
