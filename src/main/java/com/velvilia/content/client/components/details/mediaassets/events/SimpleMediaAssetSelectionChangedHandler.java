/*
 * Implemented by receivers of SimpleMediaAssetSelectionChangedEvent; dispatch calls
 * onSimpleMediaAssetSelectionChangedHandler with the event, whose list holds the whole current
 * selection.
 */
package com.velvilia.content.client.components.details.mediaassets.events;

import com.google.gwt.event.shared.EventHandler;

/**
 * Handler for the SimpleMediaAssetSelectionChangedEvent.
 */
public interface SimpleMediaAssetSelectionChangedHandler extends EventHandler {

    void onSimpleMediaAssetSelectionChangedHandler(SimpleMediaAssetSelectionChangedEvent event);

}
