/*
 * Asks receivers to open a preview for one media asset model, tagged with an event identifier.
 * Handlers registered under TYPE receive it through onMediaAssetShowPreviewEvent. The model and
 * identifier are stored as given and the getters return them unchanged.
 */
package com.velvilia.content.client.components.details.mediaassets.events;

import com.google.gwt.event.shared.GwtEvent;
import com.velvilia.content.client.components.details.mediaassets.MediaAssetModel;

/**
 * This event is thrown in case a new preview page must be opened.
 */
public class MediaAssetShowPreviewEvent extends GwtEvent<MediaAssetShowPreviewHandler> {

    /**
     * The single static type instance is the key that handlers register under on the event bus.
     */
    public static final Type<MediaAssetShowPreviewHandler> TYPE = new Type<MediaAssetShowPreviewHandler>();

    private MediaAssetModel model;

    private String eventIdentifier;

    public MediaAssetShowPreviewEvent(MediaAssetModel model, String eventIdentifier) {
        this.model = model;
        this.eventIdentifier = eventIdentifier;
    }

    @Override
    public Type<MediaAssetShowPreviewHandler> getAssociatedType() {
        return TYPE;
    }

    @Override
    protected void dispatch(MediaAssetShowPreviewHandler handler) {
        handler.onMediaAssetShowPreviewEvent(this);

    }

    public MediaAssetModel getModel() {
        return model;
    }

    public String getEventIdentifier() {
        return eventIdentifier;
    }

}
