/*
 * Receives media asset lists loaded for a data provider through the event's dispatch.
 */
package com.velvilia.content.client.components.dataprovidercombo;

import com.google.gwt.event.shared.EventHandler;

public interface DataProviderLoadedMediaAssetsHandler extends EventHandler {

	void onDataProviderLoadedMediaAssets(DataProviderLoadedMediaAssetsEvent event);

}
