/*
 * Implemented by receivers of EditMediaAssetItemEvent; dispatch passes the event to
 * onEditMediaAssetItem.
 */
package com.velvilia.content.client.components.details.mediaassets.events;

import com.google.gwt.event.shared.EventHandler;

/**
 * Handler for the EditMediaAssetItemEvent.
 */
public interface EditMediaAssetItemHandler extends EventHandler {

    void onEditMediaAssetItem(EditMediaAssetItemEvent event);

}
