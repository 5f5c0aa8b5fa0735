/*
 * GWT event that reports a list of buckets dropped onto one virtual grid element. It bundles the
 * target element, the bucket list and an identifier string, and the bus hands it to
 * onBucketsDroppedOnVirtualGridEvent.
 */
package com.velvilia.content.client.components.planning.briefing.events;

import com.google.gwt.event.shared.GwtEvent;
import com.velvilia.content.client.components.planning.briefing.components.VirtualGridElement;
import com.velvilia.content.shared.bucket.Bucket;

import java.util.List;

public class BucketsDroppedOnVirtualGridEvent extends GwtEvent<BucketsDroppedOnVirtualGridHandler> {

	public static final Type<BucketsDroppedOnVirtualGridHandler> TYPE = new Type<>();

	private String eventIdentifier;
	/**
	 * The drop target; like bucketList, it is held by reference exactly as passed to the
	 * constructor, with no null checks.
	 */
	private VirtualGridElement virtualGridElement;
	private List<Bucket> bucketList;

	public BucketsDroppedOnVirtualGridEvent(final String eventIdentifier, final VirtualGridElement virtualGridElement,
			final List<Bucket> bucketList) {
		this.eventIdentifier = eventIdentifier;
		this.virtualGridElement = virtualGridElement;
		this.bucketList = bucketList;
	}

	@Override
	public Type<BucketsDroppedOnVirtualGridHandler> getAssociatedType() {
		return TYPE;
	}

	@Override
	protected void dispatch(final BucketsDroppedOnVirtualGridHandler handler) {
		handler.onBucketsDroppedOnVirtualGridEvent(this);
	}

	public String getEventIdentifier() {
		return eventIdentifier;
	}

	public VirtualGridElement getVirtualGridElement() {
		return virtualGridElement;
	}

	public List<Bucket> getBucketList() {
		return bucketList;
	}

}
