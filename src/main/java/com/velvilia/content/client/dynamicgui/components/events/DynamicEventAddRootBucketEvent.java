/*
 * Hands an Item and an identifier string to each DynamicEventAddRootBucketHandler registered under
 * TYPE. getAssociatedType lets the bus find those handlers, and dispatch calls each one.
 */
package com.velvilia.content.client.dynamicgui.components.events;

import com.google.gwt.event.shared.GwtEvent;
import com.velvilia.content.shared.dynamicgui.Item;

public class DynamicEventAddRootBucketEvent extends GwtEvent<DynamicEventAddRootBucketHandler> {

	public static final Type<DynamicEventAddRootBucketHandler> TYPE = new Type<DynamicEventAddRootBucketHandler>();

	private String eventIdentifier;
	
	/**
	 * Kept by reference as given, so the handler receives the sender's own Item instance rather
	 * than a copy.
	 */
	private Item item;

	public DynamicEventAddRootBucketEvent(String eventIdentifier, Item item) {
		this.eventIdentifier = eventIdentifier;
		this.item = item;
	}

	@Override
	public com.google.gwt.event.shared.GwtEvent.Type<DynamicEventAddRootBucketHandler> getAssociatedType() {
		return TYPE;
	}

	@Override
	protected void dispatch(DynamicEventAddRootBucketHandler handler) {
		handler.onDynamicEventAddRootBucketEvent(this);
	}

	public String getEventIdentifier() {
		return eventIdentifier;
	}

	public Item getItem() {
		return item;
	}
}
