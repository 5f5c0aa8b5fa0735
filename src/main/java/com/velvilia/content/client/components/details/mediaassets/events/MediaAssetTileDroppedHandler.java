/*
 * Implemented by receivers of MediaAssetTileDroppedEvent; dispatch calls
 * onMediaAssetTileDroppedEvent with the event itself, which carries no data.
 */
package com.velvilia.content.client.components.details.mediaassets.events;

import com.google.gwt.event.shared.EventHandler;

/**
 * Handler for the MediaAssetTileDroppedEvent.
 */
public interface MediaAssetTileDroppedHandler extends EventHandler {

    void onMediaAssetTileDroppedEvent(MediaAssetTileDroppedEvent event);

}
