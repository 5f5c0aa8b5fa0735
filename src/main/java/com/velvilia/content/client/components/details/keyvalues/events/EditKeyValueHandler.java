package com.velvilia.content.client.components.details.keyvalues.events;

import com.google.gwt.event.shared.EventHandler;

/**
 * Handler for the event raised when edit key value operation is triggered.
 */
public interface EditKeyValueHandler extends EventHandler {
    /**
     * Called once for each fired EditKeyValueEvent, with that event.
     */
    void onEditKeyValueEvent(EditKeyValueEvent event);
}
