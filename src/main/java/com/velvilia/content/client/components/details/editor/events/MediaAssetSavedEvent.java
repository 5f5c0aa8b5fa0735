/*
 * A GWT event carrying a list of media assets, an event identifier and the editor operation.
 * Handlers register under the static TYPE. getAssociatedType returns that key so an event bus
 * routes the event to MediaAssetSavedHandler instances, and dispatch calls onMediaAssetSaved on
 * each. Its constructor takes the identifier before the operation, as the bucket event's
 * constructor does.
 */
package com.velvilia.content.client.components.details.editor.events;

import com.google.gwt.event.shared.GwtEvent;
import com.velvilia.content.client.components.details.editor.EntityEditorWindow;
import com.velvilia.content.shared.mediaasset.MediaAsset;

import java.util.List;

public class MediaAssetSavedEvent extends GwtEvent<MediaAssetSavedHandler> {

    /**
     * Single shared key linking this event to its handler registrations.
     */
    public static final Type<MediaAssetSavedHandler> TYPE = new Type<MediaAssetSavedHandler>();

    private List<MediaAsset> mediaAssets;
    private String eventIdentifier;
    private EntityEditorWindow.EntityEditorOperation operation;

    /**
     * Stores the given list reference directly; getMediaAssets returns that same list.
     */
    public MediaAssetSavedEvent(List<MediaAsset> mediaAssets, String eventIdentifier, EntityEditorWindow.EntityEditorOperation operation) {
        this.mediaAssets = mediaAssets;
        this.eventIdentifier = eventIdentifier;
        this.operation = operation;
    }

    @Override
    public Type<MediaAssetSavedHandler> getAssociatedType() {
        return TYPE;
    }

    @Override
    protected void dispatch(MediaAssetSavedHandler handler) {
        handler.onMediaAssetSaved(this);
    }

    public List<MediaAsset> getMediaAssets() {
        return mediaAssets;
    }

    public String getEventIdentifier() {
        return eventIdentifier;
    }

    public EntityEditorWindow.EntityEditorOperation getOperation() {
        return operation;
    }
}
