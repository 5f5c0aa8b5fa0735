/*
 * Listener contract for reacting to cords loaded for a data provider.
 */
package com.velvilia.content.client.components.dataprovidercombo;

import com.google.gwt.event.shared.EventHandler;

public interface DataProviderLoadedCordsHandler extends EventHandler {

	void onDataProviderLoadedCordsEvent(DataProviderLoadedCordsEvent event);

}
