/*
 * GWT event that carries a list of buckets and an identifier string to handlers through
 * onDeletePlannedBucketsChanged; it only stores and returns these two values.
 */
package com.velvilia.content.client.components.planning.briefing.events;

import com.google.gwt.event.shared.GwtEvent;
import com.velvilia.content.shared.bucket.Bucket;

import java.util.List;

public class DeletePlannedBucketsEvent extends GwtEvent<DeletePlannedBucketsHandler> {

	public static final Type<DeletePlannedBucketsHandler> TYPE = new Type<>();

	private List<Bucket> buckets;
	private String eventIdentifier;

	/**
	 * Buckets come first and the identifier second, matching the paste events but not the drop
	 * event, which takes the identifier first.
	 */
	public DeletePlannedBucketsEvent(final List<Bucket> buckets, final String eventIdentifier) {

		this.buckets = buckets;
		this.eventIdentifier = eventIdentifier;
	}

	@Override
	public Type<DeletePlannedBucketsHandler> getAssociatedType() {

		return TYPE;
	}

	public String getEventIdentifier() {

		return eventIdentifier;
	}

	public List<Bucket> getBuckets() {

		return buckets;
	}

	@Override
	protected void dispatch(final DeletePlannedBucketsHandler handler) {

		handler.onDeletePlannedBucketsChanged(this);
	}

}
