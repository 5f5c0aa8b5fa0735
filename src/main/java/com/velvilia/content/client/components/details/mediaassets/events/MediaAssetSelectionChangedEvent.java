/*
 * Reports a selection change on one media asset item: the item, its model, whether the change came
 * from the checkbox, and an event identifier. Handlers registered under TYPE receive it through
 * onMediaAssetSelectionChangedEvent.
 */
package com.velvilia.content.client.components.details.mediaassets.events;

import com.google.gwt.event.shared.GwtEvent;
import com.velvilia.content.client.components.details.mediaassets.MediaAssetItem;
import com.velvilia.content.client.components.details.mediaassets.MediaAssetModel;

/**
 * This event is thrown in case a media asset item has been selected (checkbox selected/unselected/singleSelected)
 * 
 */
public class MediaAssetSelectionChangedEvent extends GwtEvent<MediaAssetSelectionChangedHandler> {

    public static final Type<MediaAssetSelectionChangedHandler> TYPE = new Type<MediaAssetSelectionChangedHandler>();

    private MediaAssetModel model;

    /**
     * These fields match the arguments of MediaAssetsSelectionHelper.selectionChanged. When the
     * flag is true, that method toggles the item's checkbox selection; otherwise it
     * single-unselects the sibling items and then single-selects this one.
     */
    private boolean checkboxClick;

    private MediaAssetItem mediaAssetItem;

    private String eventIdentifier;

    /**
     * Constructor of the class.
     * 
     * @param model
     * @param checkboxClick
     * @param mediaAssetItem
     * @param eventIdentifier
     */
    public MediaAssetSelectionChangedEvent(MediaAssetModel model, boolean checkboxClick,
            MediaAssetItem mediaAssetItem, String eventIdentifier) {
        this.model = model;
        this.checkboxClick = checkboxClick;
        this.mediaAssetItem = mediaAssetItem;
        this.eventIdentifier = eventIdentifier;
    }

    @Override
    public Type<MediaAssetSelectionChangedHandler> getAssociatedType() {
        return TYPE;
    }

    @Override
    protected void dispatch(MediaAssetSelectionChangedHandler handler) {
        handler.onMediaAssetSelectionChangedEvent(this);

    }

    public MediaAssetModel getModel() {
        return model;
    }

    /**
     * The getter name differs from the field name; it returns the checkbox flag exactly as given.
     */
    public boolean getCheckboxClicked() {
        return checkboxClick;
    }

    public MediaAssetItem getMediaAssetItem() {
        return mediaAssetItem;
    }

    public String getEventIdentifier() {
        return eventIdentifier;
    }

}
