package com.velvilia.content.client.dynamicgui.components.complexwizard.linkeduckets.event;

import com.google.gwt.event.shared.GwtEvent;
import com.velvilia.content.shared.dynamicgui.complexwizard.LinkedBucketInfo;

import java.util.List;

/**
 * Event containing changed data on the valueManager.
 * 
 */
public class LinkedBucketSelectedEvent extends
		GwtEvent<LinkedBucketSelectedEventHandler> {
	/**
	 * Event type.
	 */
	public static final GwtEvent.Type<LinkedBucketSelectedEventHandler> TYPE = new Type<LinkedBucketSelectedEventHandler>();
	/**
	 * When processing the received event, you need to be able to distinguish
	 * events from each other. For this purpose is the identifier used, which
	 * allows you to assign an the event a receiver > sender they are assigned
	 * events in pairs and the receiver expects from the sender send an event.
	 * This identifier.
	 */
	private String eventIdentifier;
	/**
	 * LinkedBucketsInfo
	 */
	private List<LinkedBucketInfo> linkedBucketsInfo;

	/**
	 * Constructor.
	 * 
	 * @param eventIdentifier
	 * @param linkedBucketsInfo
	 * 
	 */
	public LinkedBucketSelectedEvent(String eventIdentifier,
			List<LinkedBucketInfo> linkedBucketsInfo) {
		// The list reference is kept as passed, so handlers see any later change the sender makes
		// to that list.
		this.eventIdentifier = eventIdentifier;
		this.linkedBucketsInfo = linkedBucketsInfo;
	}

	/**
	 * For GWT event bus.
	 */
	@Override
	public com.google.gwt.event.shared.GwtEvent.Type<LinkedBucketSelectedEventHandler> getAssociatedType() {
		// Every instance shares the single static TYPE, so all handlers registered for it receive
		// every such event. They use the event identifier to pick out the events meant for them.
		return TYPE;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void dispatch(LinkedBucketSelectedEventHandler handler) {
		handler.onLinkedBucketSelectedEvent(this);
	}

	/**
	 * @return the eventIdentifier
	 */
	public String getEventIdentifier() {
		return eventIdentifier;
	}

	/**
	 * @return the linkedBucketsInfo
	 */
	public List<LinkedBucketInfo> getLinkedBucketsInfo() {
		return linkedBucketsInfo;
	}

}
