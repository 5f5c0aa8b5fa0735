/*
 * The bus calls this with each DataLoadedEvent that is fired.
 */
package com.velvilia.content.client.events;

import com.google.gwt.event.shared.EventHandler;

public interface DataLoadedEventHandler extends EventHandler {
	
	public void onDataLoadedEvent(final DataLoadedEvent event);

}
