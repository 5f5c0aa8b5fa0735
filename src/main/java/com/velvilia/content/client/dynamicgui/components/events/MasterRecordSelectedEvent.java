/*
 * Carries a list of MasterRecord objects and an identifier string to each
 * MasterRecordSelectedHandler registered under TYPE. The bus routes the event by getAssociatedType
 * and calls each handler through dispatch.
 */
package com.velvilia.content.client.dynamicgui.components.events;

import com.google.gwt.event.shared.GwtEvent;
import com.velvilia.content.shared.masterrecord.MasterRecord;

import java.util.List;

public class MasterRecordSelectedEvent extends GwtEvent<MasterRecordSelectedHandler> {
	public static final Type<MasterRecordSelectedHandler> TYPE = new Type<MasterRecordSelectedHandler>();

	private String eventIdentifier;
	/**
	 * Stored and returned by reference, so the sender's own list reaches every handler. Nothing
	 * limits its size, so it may hold zero, one or many records.
	 */
	private List<MasterRecord> masterRecords;

	public MasterRecordSelectedEvent(String eventIdentifier, List<MasterRecord> masterRecords) {
		this.eventIdentifier = eventIdentifier;
		this.masterRecords = masterRecords;
	}

	@Override
	public com.google.gwt.event.shared.GwtEvent.Type<MasterRecordSelectedHandler> getAssociatedType() {
		return TYPE;
	}

	@Override
	protected void dispatch(MasterRecordSelectedHandler handler) {
		handler.onMasterRecordSelectedEvent(this);
	}

	public String getEventIdentifier() {
		return eventIdentifier;
	}

	public List<MasterRecord> getMasterRecords() {
		return masterRecords;
	}
}
