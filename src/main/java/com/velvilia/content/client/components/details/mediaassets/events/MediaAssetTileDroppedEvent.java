/*
 * Signals that a media asset tile was dropped and carries no payload, so handlers registered under
 * TYPE learn only that a drop happened, through onMediaAssetTileDroppedEvent.
 */
package com.velvilia.content.client.components.details.mediaassets.events;

import com.google.gwt.event.shared.GwtEvent;

public class MediaAssetTileDroppedEvent extends GwtEvent<MediaAssetTileDroppedHandler> {

    public static final Type<MediaAssetTileDroppedHandler> TYPE = new Type<MediaAssetTileDroppedHandler>();

    @Override
    protected void dispatch(MediaAssetTileDroppedHandler handler) {
        handler.onMediaAssetTileDroppedEvent(this);

    }

    @Override
    public Type<MediaAssetTileDroppedHandler> getAssociatedType() {
        return TYPE;
    }

}
