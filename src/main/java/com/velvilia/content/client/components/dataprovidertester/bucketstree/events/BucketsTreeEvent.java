/*
 * A GWT event that carries a BucketsTreeEventType, an identifier string and, optionally, a
 * ListGridRecord; firing it on a bus delivers it to each registered BucketsTreeEventHandler
 * through onLiveTreeEvent.
 */
package com.velvilia.content.client.components.dataprovidertester.bucketstree.events;

import com.google.gwt.event.shared.GwtEvent;
import com.smartgwt.client.widgets.grid.ListGridRecord;

public class BucketsTreeEvent extends GwtEvent<BucketsTreeEventHandler> {
	
	/**
	 * Shared key that handlers register under; getAssociatedType returns it so the bus can route
	 * this event to them.
	 */
	public final static Type<BucketsTreeEventHandler> TYPE = new Type<BucketsTreeEventHandler>();
	
	private ListGridRecord record;
	
	private BucketsTreeEventType eventType;
	
	private String eventIdentifier;
	
	/**
	 * This form leaves record null, so getRecord returns null for events built this way.
	 */
	public BucketsTreeEvent(BucketsTreeEventType eventType, String eventIdentifier){
		this.eventType = eventType;
		this.eventIdentifier = eventIdentifier;
	}
	
	public BucketsTreeEvent(BucketsTreeEventType dataChanged, ListGridRecord record, String eventIdentifier) {
		this.eventType = dataChanged;
		this.record = record;
		this.eventIdentifier = eventIdentifier;
		
	}
	
	@Override
	public Type<BucketsTreeEventHandler> getAssociatedType() {
		return TYPE;
	}

	@Override
	protected void dispatch(BucketsTreeEventHandler handler) {
		handler.onLiveTreeEvent(this);
	}

	public BucketsTreeEventType getEventType() {
		return eventType;
	}
	
	public ListGridRecord getRecord() {
		return record;
	}
	
	public String getEventIdentifier() {
		return eventIdentifier;
	}

}
