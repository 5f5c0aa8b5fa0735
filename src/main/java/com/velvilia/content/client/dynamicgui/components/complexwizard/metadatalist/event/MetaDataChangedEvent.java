package com.velvilia.content.client.dynamicgui.components.complexwizard.metadatalist.event;

import com.google.gwt.event.shared.GwtEvent;
import com.velvilia.content.client.dynamicgui.components.complexwizard.metadatalist.MetaDataList;
import com.velvilia.content.shared.contentmetadata.ContentMetaData;
import com.velvilia.content.shared.dynamicgui.complexwizard.LinkedKeyValueInfo;

/**
 * Event containing changed data on the valueManager.
 * 
 */
public class MetaDataChangedEvent extends
		GwtEvent<MetaDataChangedEventHandler> {
	/**
	 * Event type.
	 */
	public static final GwtEvent.Type<MetaDataChangedEventHandler> TYPE = new Type<MetaDataChangedEventHandler>();
	/**
	 * When processing the received event, you need to be able to distinguish
	 * events from each other. For this purpose is the identifier used, which
	 * allows you to assign an the event a receiver > sender they are assigned
	 * events in pairs and the receiver expects from the sender send an event.
	 * This identifier.
	 */
	private String eventIdentifier;
	/**
	 * Content MetaData connected with this event
	 */
	private ContentMetaData contentMetaData;
	/**
	 * MetaDataList which sent the event
	 */
	private MetaDataList sender;
	/**
	 * Sequence represent position in linkedBucketInfo linkedKeyValueInfo list
	 */
	private int sequence;
	/**
	 * Instance of LinkedKeyValueInfo, which represent this content metadata.
	 */
	private LinkedKeyValueInfo key;

	/**
	 * Constructor.
	 * 
	 * @param eventIdentifier
	 * @param contentMetaData
	 * @param sender
	 * @param sequence
	 * @param key
	 */
	public MetaDataChangedEvent(String eventIdentifier,
			ContentMetaData contentMetaData, MetaDataList sender, int sequence,
			LinkedKeyValueInfo key) {
		// Values are stored as given and nothing is checked, so contentMetaData, sender and key
		// may be null. Handlers must allow for that.
		this.eventIdentifier = eventIdentifier;
		this.contentMetaData = contentMetaData;
		this.sender = sender;
		this.sequence = sequence;
		this.key = key;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void dispatch(MetaDataChangedEventHandler handler) {
		// The event bus calls this once for each handler registered under TYPE.
		handler.onMetaDataChangedEvent(this);
	}

	/**
	 * For GWT event bus.
	 */
	@Override
	public com.google.gwt.event.shared.GwtEvent.Type<MetaDataChangedEventHandler> getAssociatedType() {
		// All instances share one static TYPE. Receivers filter on the event identifier, and can
		// use getSender to reach the MetaDataList that fired the event.
		return TYPE;
	}

	/**
	 * @return the eventIdentifier
	 */
	public String getEventIdentifier() {
		return eventIdentifier;
	}

	/**
	 * @return the contentMetaData
	 */
	public ContentMetaData getContentMetaData() {
		return contentMetaData;
	}

	/**
	 * @return the sender
	 */
	public MetaDataList getSender() {
		return sender;
	}

	/**
	 * @return the sequence
	 */
	public int getSequence() {
		return sequence;
	}

	/**
	 * @return the key
	 */
	public LinkedKeyValueInfo getKey() {
		return key;
	}

}
