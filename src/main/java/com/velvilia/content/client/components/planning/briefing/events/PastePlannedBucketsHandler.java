package com.velvilia.content.client.components.planning.briefing.events;

import com.google.gwt.event.shared.EventHandler;

/**
 * Receives PastePlannedBucketsEvent through dispatch.
 */
public interface PastePlannedBucketsHandler extends EventHandler {

    /**
     * Event fired when planned buckets are pasted
     * @param event
     */
    public void onPastePlannedBucketsChanged(PastePlannedBucketsEvent event);

}
