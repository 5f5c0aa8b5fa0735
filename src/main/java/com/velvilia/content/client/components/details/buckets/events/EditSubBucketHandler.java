package com.velvilia.content.client.components.details.buckets.events;

import com.google.gwt.event.shared.EventHandler;

/**
 * Handler responsible for the event indicating, that the user pressed the "Edit Sub-Bucket" button in the context menu of the "Details" widget
 */
public interface EditSubBucketHandler extends EventHandler {
    /**
     * Called with the event once it is dispatched to this handler.
     */
    void onEditSubBucketEvent(EditSubBucketEvent event);

}
