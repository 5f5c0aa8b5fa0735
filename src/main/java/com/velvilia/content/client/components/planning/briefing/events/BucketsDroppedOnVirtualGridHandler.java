package com.velvilia.content.client.components.planning.briefing.events;

import com.google.gwt.event.shared.EventHandler;

/**
 * Receives BucketsDroppedOnVirtualGridEvent through dispatch.
 */
public interface BucketsDroppedOnVirtualGridHandler extends EventHandler {

    /**
     * Event fired when buckets are dropped on virtual grid
     * @param event
     */
    public void onBucketsDroppedOnVirtualGridEvent(BucketsDroppedOnVirtualGridEvent event);

}
