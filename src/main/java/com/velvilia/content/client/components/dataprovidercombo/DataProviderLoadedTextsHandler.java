/*
 * Implemented by listeners reacting to texts loaded for a data provider.
 */
package com.velvilia.content.client.components.dataprovidercombo;

import com.google.gwt.event.shared.EventHandler;

public interface DataProviderLoadedTextsHandler extends EventHandler {

	void onDataProviderLoadedTextsEvent(DataProviderLoadedTextsEvent event);

}
