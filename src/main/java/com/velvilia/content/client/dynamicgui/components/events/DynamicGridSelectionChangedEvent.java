/*
 * Hands an array of selected SmartGWT grid records and an identifier string to each
 * DynamicGridSelectionChangedHandler registered under TYPE. dispatch calls each handler with this
 * instance.
 */
package com.velvilia.content.client.dynamicgui.components.events;

import com.google.gwt.event.shared.GwtEvent;
import com.smartgwt.client.widgets.grid.ListGridRecord;

/**
 * This event gets fired when the selection of a dynamic grid changes.
 * 
 */
public class DynamicGridSelectionChangedEvent extends GwtEvent<DynamicGridSelectionChangedHandler> {

	public static final Type<DynamicGridSelectionChangedHandler> TYPE = new Type<DynamicGridSelectionChangedHandler>();

	/**
	 * The array is stored and returned by reference, so writes by the sender or by a handler show
	 * to every reader. An empty or null array passes through without checks.
	 */
	private ListGridRecord[] selectedRecords;
	private String eventIdentifier;

	public DynamicGridSelectionChangedEvent(String eventIdentifier, ListGridRecord[] selectedRecords) {
		this.selectedRecords = selectedRecords;
		this.eventIdentifier = eventIdentifier;
	}

	@Override
	public com.google.gwt.event.shared.GwtEvent.Type<DynamicGridSelectionChangedHandler> getAssociatedType() {
		return TYPE;
	}

	@Override
	protected void dispatch(DynamicGridSelectionChangedHandler handler) {
		handler.onDynamicGridSelectionChangedEvent(this);
	}

	public ListGridRecord[] getSelectedRecords() {
		return selectedRecords;
	}

	public String getEventIdentifier() {
		return eventIdentifier;
	}
}
