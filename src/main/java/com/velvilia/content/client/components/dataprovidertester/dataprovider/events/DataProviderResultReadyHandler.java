/*
 * Callback for DataProviderResultReadyEvent; the event's dispatch calls onDataProviderResultReady
 * with itself.
 */
package com.velvilia.content.client.components.dataprovidertester.dataprovider.events;

import com.google.gwt.event.shared.EventHandler;

public interface DataProviderResultReadyHandler extends EventHandler {
	void onDataProviderResultReady (DataProviderResultReadyEvent event);
}
