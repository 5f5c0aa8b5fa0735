/*
 * Implemented by listeners that react when buckets for a data provider finish loading.
 */
package com.velvilia.content.client.components.dataprovidercombo;

import com.google.gwt.event.shared.EventHandler;

public interface DataProviderLoadedBucketsHandler extends EventHandler {

	void onDataProviderLoadedBucketsEvent(DataProviderLoadedBucketsEvent event);

}
