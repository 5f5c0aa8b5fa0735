package com.velvilia.content.client.datamodules.events;

import com.google.gwt.event.shared.EventHandler;

/**
 * Callback interface that CountriesLoadedEvent calls for each registered handler.
 */
public interface CountriesLoadedHandler extends EventHandler {
	void onCountriesLoaded(CountriesLoadedEvent event);
}
