/*
 * A GWT event that carries a newly built gallery preview item together with the identifier of the
 * gallery that built it. Handlers can compare that identifier with their own to ignore other
 * galleries. Handlers register under the shared TYPE key. Dispatch calls
 * onGalleryPreviewCreatedEvent on each handler, passing the event itself.
 */
package com.velvilia.content.client.components.planning.briefing.gallery.events;

import com.google.gwt.event.shared.GwtEvent;
import com.velvilia.content.client.components.spreadsgallery.SpreadPreviewItem;

public class GalleryPreviewCreatedEvent extends GwtEvent<GalleryPreviewCreatedHandler> {
    
    /**
     * A single static key, so every instance of this event reaches handlers registered under it.
     */
    public static final Type<GalleryPreviewCreatedHandler> TYPE = new Type<GalleryPreviewCreatedHandler>();
    
    private String eventIdentifier;
    private SpreadPreviewItem item;

    public GalleryPreviewCreatedEvent(String eventIdentifier, SpreadPreviewItem item) {
        this.eventIdentifier = eventIdentifier;
        this.item = item;
    }

    @Override
    public Type<GalleryPreviewCreatedHandler> getAssociatedType() {
        return TYPE;
    }

    @Override
    protected void dispatch(GalleryPreviewCreatedHandler handler) {
        handler.onGalleryPreviewCreatedEvent(this);
    }

    public String getEventIdentifier() {
        return eventIdentifier;
    }

    public void setEventIdentifier(String eventIdentifier) {
        this.eventIdentifier = eventIdentifier;
    }

    public SpreadPreviewItem getItem() {
        return item;
    }

    public void setItem(SpreadPreviewItem item) {
        this.item = item;
    }
    

}
