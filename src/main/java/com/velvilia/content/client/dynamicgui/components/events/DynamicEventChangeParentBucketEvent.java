/*
 * Carries only an identifier string. The bus finds handlers through getAssociatedType, which
 * returns TYPE, and dispatch then calls each DynamicEventChangeParentBucketHandler with this
 * instance.
 */
package com.velvilia.content.client.dynamicgui.components.events;

import com.google.gwt.event.shared.GwtEvent;

/**
 * This event gets fired when the user wants to change the parent of a bucket.
 * 
 */
public class DynamicEventChangeParentBucketEvent extends GwtEvent<DynamicEventChangeParentBucketHandler> {

	public static final Type<DynamicEventChangeParentBucketHandler> TYPE = new Type<DynamicEventChangeParentBucketHandler>();

	/**
	 * This is the only payload; it is stored unchanged, and no parent or bucket data travels with
	 * the event.
	 */
	private String eventIdentifier;

	public DynamicEventChangeParentBucketEvent(String eventIdentifier) {
		this.eventIdentifier = eventIdentifier;
	}

	@Override
	public com.google.gwt.event.shared.GwtEvent.Type<DynamicEventChangeParentBucketHandler> getAssociatedType() {
		return TYPE;
	}

	@Override
	protected void dispatch(DynamicEventChangeParentBucketHandler handler) {
		handler.onDynamicEventChangeParentBucketEvent(this);
	}

	public String getEventIdentifier() {
		return eventIdentifier;
	}
}
