package com.velvilia.content.client.datamodules.events;

import com.google.gwt.event.shared.EventHandler;

/**
 * Callback interface that KeyValuesTypesLoadedEvent calls for each registered handler.
 */
public interface KeyValuesTypesLoadedHandler extends EventHandler {
	void onKeyValuesTypesLoadedEvent(KeyValuesTypesLoadedEvent event);
}
