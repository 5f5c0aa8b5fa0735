/*
 * Implemented by code that consumes key value lists loaded for a data provider.
 */
package com.velvilia.content.client.components.dataprovidercombo;

import com.google.gwt.event.shared.EventHandler;

public interface DataProviderLoadedKeyValuesHandler extends EventHandler {

	void onDataProviderLoadedKeyValuesEvent(DataProviderLoadedKeyValuesEvent event);

}
