package com.velvilia.content.client.components.details.buckets.events;

import com.google.gwt.event.shared.GwtEvent;
import com.velvilia.content.shared.entities.Entity;

import java.util.List;

/**
 * Event indicating, that the user pressed the "Add Sub-Bucket" button in the context menu of the "Details" widget
 */
public class AddSubBucketEvent extends GwtEvent<AddSubBucketHandler> {

    /**
     * Shared by every instance of this event; handlers are registered on the bus against this key.
     */
    public static final Type<AddSubBucketHandler> TYPE = new Type<>();

    /**
     * Listeners compare this with their own identifier to tell which widget instance the event is
     * meant for.
     */
    private String eventIdentifier;

    /**
     * Kept as passed in, not copied.
     */
    private List<Entity> entities;

    public AddSubBucketEvent(final String eventIdentifier, final List<Entity> entities) {

        super();

        this.eventIdentifier = eventIdentifier;
        this.entities = entities;
    }

    @Override
    public Type<AddSubBucketHandler> getAssociatedType() {
        return TYPE;
    }

    /**
     * Dispatch call for the event
     *
     * @param handler : event handler instance
     */
    @Override
    protected void dispatch(final AddSubBucketHandler handler) {
        handler.onAddSubBucketEvent(this);
    }

    public String getEventIdentifier() {
        return eventIdentifier;
    }

    public List<Entity> getEntities() {
        return entities;
    }

}
