/*
 * Callback that BucketsSavedEvent.dispatch invokes, passing the event itself.
 */
package com.velvilia.content.client.components.details.editor.events;

import com.google.gwt.event.shared.EventHandler;

public interface BucketsSavedHandler extends EventHandler {

    void onBucketsSaved(BucketsSavedEvent event);
}
