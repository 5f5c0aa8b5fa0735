/*
 * Implemented by receivers of AddMediaAssetItemEvent; the event's dispatch method invokes
 * onAddMediaAssetItemEvent with the event itself.
 */
package com.velvilia.content.client.components.details.mediaassets.events;

import com.google.gwt.event.shared.EventHandler;

/**
 * Handler for the AddMediaAssetItemEvent.
 */
public interface AddMediaAssetItemHandler extends EventHandler {

    void onAddMediaAssetItemEvent(AddMediaAssetItemEvent event);

}
