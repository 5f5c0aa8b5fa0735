/*
 * Callback that MediaAssetSavedEvent.dispatch invokes, passing the event itself.
 */
package com.velvilia.content.client.components.details.editor.events;

import com.google.gwt.event.shared.EventHandler;

public interface MediaAssetSavedHandler extends EventHandler {

    void onMediaAssetSaved(MediaAssetSavedEvent event);
}
