/*
 * A callback that the event bus invokes through DataFromDataProviderAddedToGridEvent.dispatch.
 */
package com.velvilia.content.client.components.dataprovidercombo;

import com.google.gwt.event.shared.EventHandler;

public interface DataFromDataProviderAddedToGridHandler extends EventHandler {

	public void onDataFromDataProviderAddedToGridEvent(DataFromDataProviderAddedToGridEvent event);
}
