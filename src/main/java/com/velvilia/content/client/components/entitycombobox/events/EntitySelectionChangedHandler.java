package com.velvilia.content.client.components.entitycombobox.events;

import com.google.gwt.event.shared.EventHandler;

/**
 * handler interface for the EntitySelectionChangedEvent
 * 
 * 
 */

public interface EntitySelectionChangedHandler extends EventHandler {


    /**
     * called when the event occurs
     * @param event
     */
    public void onEntitySelectionChangedEvent(EntitySelectionChangedEvent event);
}
