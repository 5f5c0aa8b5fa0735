package com.velvilia.content.client.components.details.buckets.events;

import com.google.gwt.event.shared.EventHandler;

/**
 * Handler responsible for the event indicating, that the user deleted some buckets, or Application somehow deleted them (e.g. Clone in Details)
 */
public interface BucketsDeletedHandler extends EventHandler {
    /**
     * Called with the event once it is dispatched to this handler.
     */
    void onBucketsDeletedEvent(BucketsDeletedEvent event);

}
