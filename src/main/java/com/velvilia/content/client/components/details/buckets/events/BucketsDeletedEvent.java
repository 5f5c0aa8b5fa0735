package com.velvilia.content.client.components.details.buckets.events;

import com.google.gwt.event.shared.GwtEvent;
import com.velvilia.content.shared.bucket.Bucket;

import java.util.List;

/**
 * Event indicating, that the user deleted some buckets, or Application somehow deleted them (e.g. Clone in Details)
 */
public class BucketsDeletedEvent extends GwtEvent<BucketsDeletedHandler> {

    /**
     * Type used to register the handler
     */
    public static final Type<BucketsDeletedHandler> TYPE = new Type<>();

    /**
     * Lets each listening widget ignore deletions raised for another instance.
     */
    private String eventIdentifier;

    /**
     * Kept as passed in, not copied, so later changes to the caller's list show through the
     * getter.
     */
    private List<Bucket> deletedBuckets;

    public BucketsDeletedEvent(final String eventIdentifier, final List<Bucket> deletedBuckets) {
        super();

        this.eventIdentifier = eventIdentifier;
        this.deletedBuckets = deletedBuckets;
    }

    @Override
    public Type<BucketsDeletedHandler> getAssociatedType() {
        return TYPE;
    }

    /**
     * Dispatch call for the event
     *
     * @param handler : event handler instance
     */
    @Override
    protected void dispatch(final BucketsDeletedHandler handler) {
        // The handler receives this event itself, carrying both the identifier and the deleted
        // buckets.
        handler.onBucketsDeletedEvent(this);
    }

    public String getEventIdentifier() {
        return eventIdentifier;
    }

    public List<Bucket> getDeletedBuckets() {
        return deletedBuckets;
    }

}
