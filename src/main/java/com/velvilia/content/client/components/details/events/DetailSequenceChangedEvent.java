/*
 * A GWT event reporting a sequence change for detail records under one parent. It carries a parent
 * local id, an item type string, the record list and a DetailGridEventType that names the grid.
 * Handlers registered under TYPE receive it through onDetailSequenceChangedHandler. Every value is
 * fixed by the constructor.
 */
package com.velvilia.content.client.components.details.events;

import com.google.gwt.event.shared.GwtEvent;
import com.velvilia.content.client.components.detailsgrid.DetailModel;

import java.util.List;

public class DetailSequenceChangedEvent extends GwtEvent<DetailSequenceChangedHandler> {

	public static final Type<DetailSequenceChangedHandler> TYPE = new Type<DetailSequenceChangedHandler>();
	private String parentLocalId;
	private String itemType;
	private List<DetailModel> records;
	private DetailGridSelectionChangedEvent.DetailGridEventType eventType;
	private String eventIdentifier;

	public DetailSequenceChangedEvent(String parentLocalId, String itemType, List<DetailModel> records, DetailGridSelectionChangedEvent.DetailGridEventType eventType, String eventIdentifier) {
		this.parentLocalId = parentLocalId;
		this.itemType = itemType;
		this.records = records;
		this.eventType = eventType;
		this.eventIdentifier = eventIdentifier;
	}

	public String getItemType() {
		return itemType;
	}

	public String getParentLocalId() {
		return parentLocalId;
	}

	/**
	 * Returns the stored list itself, not a copy.
	 */
	public List<DetailModel> getRecords() {
		return records;
	}

	@Override
	protected void dispatch(DetailSequenceChangedHandler handler) {
		handler.onDetailSequenceChangedHandler(this);
	}

	@Override
	public Type<DetailSequenceChangedHandler> getAssociatedType() {
		return TYPE;
	}

	public DetailGridSelectionChangedEvent.DetailGridEventType getEventType() {
		return eventType;
	}

	public String getEventIdentifier() {
		return eventIdentifier;
	}

}
