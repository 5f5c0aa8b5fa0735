/*
 * Carries a request to add media asset items for a list of entities, tagged with an event
 * identifier, to handlers registered under TYPE. dispatch calls onAddMediaAssetItemEvent on each
 * handler the event is delivered to. Both values are stored as given, null included, and the
 * getters return them unchanged.
 */
package com.velvilia.content.client.components.details.mediaassets.events;

import com.google.gwt.event.shared.GwtEvent;
import com.velvilia.content.shared.entities.Entity;

import java.util.List;

/**
 * This event is thrown in case a new media asset item must be added to the view.
 */
public class AddMediaAssetItemEvent extends GwtEvent<AddMediaAssetItemHandler> {

    public static final Type<AddMediaAssetItemHandler> TYPE = new Type<AddMediaAssetItemHandler>();

    private String eventIdentifier;
    private List<Entity> entities;

    public AddMediaAssetItemEvent(String eventIdentifier, List<Entity> entities) {
        this.eventIdentifier = eventIdentifier;
        this.entities = entities;
    }

    @Override
    public Type<AddMediaAssetItemHandler> getAssociatedType() {
        return TYPE;
    }

    @Override
    protected void dispatch(AddMediaAssetItemHandler handler) {
        handler.onAddMediaAssetItemEvent(this);

    }

    public String getEventIdentifier() {
        return eventIdentifier;
    }

    public List<Entity> getEntities() {
        return entities;
    }

}
