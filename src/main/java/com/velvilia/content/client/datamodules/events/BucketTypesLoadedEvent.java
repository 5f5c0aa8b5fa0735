/*
 * GWT event that carries a list of bucket type names. Its dispatch method passes the event to the
 * onBucketTypesLoadedEvent method of each handler registered under the shared static TYPE.
 */
package com.velvilia.content.client.datamodules.events;

import com.google.gwt.event.shared.GwtEvent;

import java.util.List;

public class BucketTypesLoadedEvent extends GwtEvent<BucketTypesLoadedHandler> {

	public static final Type<BucketTypesLoadedHandler> TYPE = new Type<BucketTypesLoadedHandler>();

	private List<String> bucketTypes;

	public BucketTypesLoadedEvent(List<String> bucketTypes) {
		this.bucketTypes = bucketTypes;
	}

	public Type<BucketTypesLoadedHandler> getAssociatedType() {
		return TYPE;
	}

	@Override
	protected void dispatch(BucketTypesLoadedHandler handler) {
		handler.onBucketTypesLoadedEvent(this);
	}

	public List<String> getBucketTypes() {
		return bucketTypes;
	}

}
