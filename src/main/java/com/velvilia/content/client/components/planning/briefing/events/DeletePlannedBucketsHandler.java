package com.velvilia.content.client.components.planning.briefing.events;

import com.google.gwt.event.shared.EventHandler;

/**
 * Receives DeletePlannedBucketsEvent through dispatch.
 */
public interface DeletePlannedBucketsHandler extends EventHandler {

    /**
     * Event fired when planned buckets are deleted
     * @param event
     */
    public void onDeletePlannedBucketsChanged(DeletePlannedBucketsEvent event);

}
