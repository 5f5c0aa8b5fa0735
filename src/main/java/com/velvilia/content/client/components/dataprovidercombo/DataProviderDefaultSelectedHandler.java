package com.velvilia.content.client.components.dataprovidercombo;

import com.google.gwt.event.shared.EventHandler;

/**
 * Interface for a handler that is notified when the default selected item (i.e. data provider) has been processed within the data provider combo box
 */
public interface DataProviderDefaultSelectedHandler extends EventHandler {
	/**
	 * Receives the fired event; every registered handler gets the same instance.
	 */
	void onDataProviderDefaultSelectedEvent(DataProviderDefaultSelectedEvent event);
}
