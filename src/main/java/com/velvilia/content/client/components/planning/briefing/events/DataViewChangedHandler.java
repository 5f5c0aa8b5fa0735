package com.velvilia.content.client.components.planning.briefing.events;

import com.google.gwt.event.shared.EventHandler;

/**
 * Receives DataViewChangedEvent through dispatch.
 */
public interface DataViewChangedHandler extends EventHandler {

    /**
     * Event fired when data view type changed
     * @param event
     */
    public void onDataViewChangedEvent(DataViewChangedEvent event);

}
