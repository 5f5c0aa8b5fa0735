/*
 * Callback contract that a GWT event bus calls with each dispatched AddKeyValueEvent.
 */
package com.velvilia.content.client.components.details.keyvalues.events;

import com.google.gwt.event.shared.EventHandler;

/**
 * Add key value handler interface
 */
public interface AddKeyValueHandler extends EventHandler {
    void onAddKeyValueEvent(AddKeyValueEvent event);
}
