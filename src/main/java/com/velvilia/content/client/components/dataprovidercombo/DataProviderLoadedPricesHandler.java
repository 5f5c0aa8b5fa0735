/*
 * Contract for listeners notified when prices for a data provider are loaded.
 */
package com.velvilia.content.client.components.dataprovidercombo;

import com.google.gwt.event.shared.EventHandler;

public interface DataProviderLoadedPricesHandler extends EventHandler {

	void onDataProviderLoadedPricesEvent(DataProviderLoadedPricesEvent event);

}
