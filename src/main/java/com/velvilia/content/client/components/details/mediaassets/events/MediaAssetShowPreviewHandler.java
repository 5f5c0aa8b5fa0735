/*
 * Implemented by receivers of MediaAssetShowPreviewEvent; dispatch calls
 * onMediaAssetShowPreviewEvent with the event itself.
 */
package com.velvilia.content.client.components.details.mediaassets.events;

import com.google.gwt.event.shared.EventHandler;

/**
 * Handler for the MediaAssetShowPreviewEvent.
 */
public interface MediaAssetShowPreviewHandler extends EventHandler {

    void onMediaAssetShowPreviewEvent(MediaAssetShowPreviewEvent event);

}
