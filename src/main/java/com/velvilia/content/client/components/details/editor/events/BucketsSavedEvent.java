/*
 * A GWT event that carries a list of buckets together with the editor's event identifier and the
 * operation in progress. TYPE is the shared key under which handlers register on an event bus.
 * getAssociatedType returns that key so the bus routes the event to BucketsSavedHandler instances,
 * and dispatch calls onBucketsSaved on each one with the event itself.
 */
package com.velvilia.content.client.components.details.editor.events;

import com.google.gwt.event.shared.GwtEvent;
import com.velvilia.content.client.components.details.editor.EntityEditorWindow;
import com.velvilia.content.shared.bucket.Bucket;

import java.util.List;

public class BucketsSavedEvent extends GwtEvent<BucketsSavedHandler> {

    /**
     * One instance for the whole application, so registering and firing both use the same key.
     */
    public static final Type<BucketsSavedHandler> TYPE = new Type<BucketsSavedHandler>();

    private List<Bucket> buckets;
    private String eventIdentifier;
    private EntityEditorWindow.EntityEditorOperation operation;

    /**
     * Stores the given list reference directly and does not copy it.
     */
    public BucketsSavedEvent(List<Bucket> buckets, String eventIdentifier, EntityEditorWindow.EntityEditorOperation operation) {
        this.buckets = buckets;
        this.eventIdentifier = eventIdentifier;
        this.operation = operation;
    }

    @Override
    public Type<BucketsSavedHandler> getAssociatedType() {
        return TYPE;
    }

    @Override
    protected void dispatch(BucketsSavedHandler handler) {
        handler.onBucketsSaved(this);
    }

    public List<Bucket> getBuckets() {
        return buckets;
    }

    public String getEventIdentifier() {
        return eventIdentifier;
    }

    public EntityEditorWindow.EntityEditorOperation getOperation() {
        return operation;
    }
}
