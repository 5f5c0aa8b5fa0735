/*
 * GWT event that carries a list of buckets and an identifier string to handlers via
 * onPastePlannedBucketsChanged; it has the same shape as the delete event and differs only in its
 * TYPE and handler method.
 */
package com.velvilia.content.client.components.planning.briefing.events;

import com.google.gwt.event.shared.GwtEvent;
import com.velvilia.content.shared.bucket.Bucket;

import java.util.List;

public class PastePlannedBucketsEvent extends GwtEvent<PastePlannedBucketsHandler> {

    /**
     * A separate static Type keeps paste handlers from receiving delete events, even though both
     * events carry bucket lists.
     */
    public static final Type<PastePlannedBucketsHandler> TYPE = new Type<>();

    private List<Bucket> buckets;
    private String eventIdentifier;

    public PastePlannedBucketsEvent(final List<Bucket> buckets, final String eventIdentifier) {

    	this.buckets = buckets;
    	this.eventIdentifier = eventIdentifier;
    }

    @Override
    public Type<PastePlannedBucketsHandler> getAssociatedType() {

    	return TYPE;
    }

    public String getEventIdentifier() {

    	return eventIdentifier;
    }

    public List<Bucket> getBuckets() {

    	return buckets;
    }

    @Override
    protected void dispatch(final PastePlannedBucketsHandler handler) {

    	handler.onPastePlannedBucketsChanged(this);
    }

}
