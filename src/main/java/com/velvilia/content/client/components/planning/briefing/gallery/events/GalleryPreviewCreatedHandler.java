/*
 * Receives GalleryPreviewCreatedEvent instances through the event's dispatch method, one call per
 * registered handler.
 */
package com.velvilia.content.client.components.planning.briefing.gallery.events;

import com.google.gwt.event.shared.EventHandler;

public interface GalleryPreviewCreatedHandler extends EventHandler {
    public void onGalleryPreviewCreatedEvent(GalleryPreviewCreatedEvent event);
}
