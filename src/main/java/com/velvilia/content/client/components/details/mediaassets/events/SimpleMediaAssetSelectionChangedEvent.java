/*
 * Carries the current selection of a simple media asset grid as a list of models, with an event
 * identifier. MediaAssetsSimpleGrid fires it with its own identifier after each selection update.
 * Handlers registered under TYPE receive it through onSimpleMediaAssetSelectionChangedHandler.
 */
package com.velvilia.content.client.components.details.mediaassets.events;

import com.google.gwt.event.shared.GwtEvent;
import com.velvilia.content.client.components.details.mediaassets.MediaAssetModel;

import java.util.List;

/**
 * This event is thrown if a simple media asset grid has a selection change.
 * 
 */
public class SimpleMediaAssetSelectionChangedEvent extends GwtEvent<SimpleMediaAssetSelectionChangedHandler> {

    public static final Type<SimpleMediaAssetSelectionChangedHandler> TYPE = new Type<SimpleMediaAssetSelectionChangedHandler>();

    /**
     * When fired by MediaAssetsSimpleGrid this list is never null; it is empty when nothing is
     * selected.
     */
    private List<MediaAssetModel> selection;

    private String eventIdentifier;

    public SimpleMediaAssetSelectionChangedEvent(List<MediaAssetModel> selection, String eventIdentifier) {
        this.selection = selection;
        this.eventIdentifier = eventIdentifier;
    }

    @Override
    public Type<SimpleMediaAssetSelectionChangedHandler> getAssociatedType() {
        return TYPE;
    }

    @Override
    protected void dispatch(SimpleMediaAssetSelectionChangedHandler handler) {
        handler.onSimpleMediaAssetSelectionChangedHandler(this);

    }

    public List<MediaAssetModel> getSelection() {
        return selection;
    }

    public String getEventIdentifier() {
        return eventIdentifier;
    }

}
