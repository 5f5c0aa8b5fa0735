/*
 * Carries a request to edit media asset items to handlers registered under TYPE: the selected grid
 * records, a list of entities and an event identifier. dispatch calls onEditMediaAssetItem on each
 * receiving handler.
 */
package com.velvilia.content.client.components.details.mediaassets.events;

import com.google.gwt.event.shared.GwtEvent;
import com.velvilia.content.shared.entities.Entity;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import java.util.List;

/**
 * This event is thrown in case a media asset item must be edited.
 * 
 */
public class EditMediaAssetItemEvent extends GwtEvent<EditMediaAssetItemHandler> {

    /**
     * A single shared type instance, so every handler registered with this key receives every
     * EditMediaAssetItemEvent fired on that bus.
     */
    public static final Type<EditMediaAssetItemHandler> TYPE = new Type<EditMediaAssetItemHandler>();

    private String eventIdentifier;

    private List<ListGridRecord> selectedRecords;

    private List<Entity> entities;

    /**
     * Constructor of the class.
     * 
     * @param eventIdentifier
     * @param selectedRecords
     * @param entities
     */
    public EditMediaAssetItemEvent(String eventIdentifier, List<ListGridRecord> selectedRecords, List<Entity> entities) {
        this.eventIdentifier = eventIdentifier;
        // The lists are kept by reference, so later changes by the sender are visible to handlers.
        this.selectedRecords = selectedRecords;
        this.entities = entities;
    }

    @Override
    public Type<EditMediaAssetItemHandler> getAssociatedType() {
        return TYPE;
    }

    @Override
    protected void dispatch(EditMediaAssetItemHandler handler) {
        handler.onEditMediaAssetItem(this);

    }

    public String getEventIdentifier() {
        return eventIdentifier;
    }

    public List<ListGridRecord> getSelectedRecords() {
        return selectedRecords;
    }

    public List<Entity> getEntities() {
        return entities;
    }
}
