/*
 * Implemented by receivers of MediaAssetSelectionChangedEvent, whose dispatch method calls
 * onMediaAssetSelectionChangedEvent with the event itself.
 */
package com.velvilia.content.client.components.details.mediaassets.events;

import com.google.gwt.event.shared.EventHandler;

/**
 * Handler for the MediaAssetSelectionChangedEvent.
 */
public interface MediaAssetSelectionChangedHandler extends EventHandler {

    void onMediaAssetSelectionChangedEvent(MediaAssetSelectionChangedEvent event);

}
