/*
 * A GWT event announcing a loaded list of buckets together with an identifier string. Handlers
 * registered under TYPE get it in onDetailBucketsLoadedEvent. The list reference is stored as
 * passed and returned as is, so handlers see the caller's own list object. Nothing can be changed
 * after construction.
 */
package com.velvilia.content.client.components.details.events;

import com.google.gwt.event.shared.GwtEvent;
import com.velvilia.content.shared.bucket.Bucket;

import java.util.List;

public class DetailBucketsLoadedEvent extends GwtEvent<DetailBucketsLoadedHandler> {

	public static final Type<DetailBucketsLoadedHandler> TYPE = new Type<DetailBucketsLoadedHandler>();
	private List<Bucket> buckets;
	private String eventIdentifier;

	public DetailBucketsLoadedEvent(List<Bucket> buckets, String eventIdentifier) {
		this.buckets = buckets;
		this.eventIdentifier = eventIdentifier;
	}

	@Override
	public Type<DetailBucketsLoadedHandler> getAssociatedType() {
		return TYPE;
	}

	@Override
	protected void dispatch(DetailBucketsLoadedHandler handler) {
		handler.onDetailBucketsLoadedEvent(this);
	}

	public List<Bucket> getBuckets() {
		return buckets;
	}

	public String getEventIdentifier() {
		return eventIdentifier;
	}
}
