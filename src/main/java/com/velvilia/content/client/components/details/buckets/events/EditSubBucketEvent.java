package com.velvilia.content.client.components.details.buckets.events;

import com.google.gwt.event.shared.GwtEvent;
import com.velvilia.content.shared.entities.Entity;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import java.util.List;

/**
 * Event indicating, that the user pressed the "Edit Sub-Bucket" button in the context menu of the "Details" widget
 */
public class EditSubBucketEvent extends GwtEvent<EditSubBucketHandler> {

    /**
     * Type used to register the handler
     */
    public static final Type<EditSubBucketHandler> TYPE = new Type<>();

    /**
     * Listeners compare this with their own identifier to tell which widget instance the event is
     * meant for.
     */
    private String eventIdentifier;

    /**
     * The grid row the edit was started from; the handler reads the sub-bucket to edit from it.
     */
    private ListGridRecord selectedRecord;

    /**
     * Kept as passed in, not copied, together with the selected record.
     */
    private List<Entity> entities;

    public EditSubBucketEvent(final String eventIdentifier, final ListGridRecord selectedRecord, final List<Entity> entities) {
        super();

        this.eventIdentifier = eventIdentifier;
        this.selectedRecord = selectedRecord;
        this.entities = entities;
    }

    @Override
    public Type<EditSubBucketHandler> getAssociatedType() {
        return TYPE;
    }

    /**
     * Dispatch call for the event
     *
     * @param handler : event handler instance
     */
    @Override
    protected void dispatch(final EditSubBucketHandler handler) {
        handler.onEditSubBucketEvent(this);
    }

    public String getEventIdentifier() {
        return eventIdentifier;
    }

    public ListGridRecord getSelectedRecord() {
        return selectedRecord;
    }

    public List<Entity> getEntities() {
        return entities;
    }
}
