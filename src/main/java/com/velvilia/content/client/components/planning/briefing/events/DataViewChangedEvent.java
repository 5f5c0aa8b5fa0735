/*
 * GWT event that reports a data view type together with an identifier string and a list of
 * plannings passed as oldSelection; dispatch calls onDataViewChangedEvent.
 */
package com.velvilia.content.client.components.planning.briefing.events;

import com.google.gwt.event.shared.GwtEvent;
import com.velvilia.content.client.components.planning.briefing.enums.DataViewType;
import com.velvilia.content.shared.planning.Planning;

import java.util.List;

public class DataViewChangedEvent extends GwtEvent<DataViewChangedHandler> {

	/**
	 * Static shared key; handlers registered with it receive every instance of this event.
	 */
	public static final Type<DataViewChangedHandler> TYPE = new Type<>();

	private String eventIdentifier;

	private DataViewType dataViewType;

	/**
	 * Held as the caller's list reference; a null list is not checked and reaches handlers as
	 * null.
	 */
	private List<Planning> oldSelection;

	/**
	 * Constructor
	 *
	 * @param eventIdentifier
	 * @param dataViewType
	 * @param oldSelection
	 */
	public DataViewChangedEvent(final String eventIdentifier, final DataViewType dataViewType,
			final List<Planning> oldSelection) {

		this.eventIdentifier = eventIdentifier;
		this.dataViewType = dataViewType;
		this.oldSelection = oldSelection;
	}

	@Override
	public Type<DataViewChangedHandler> getAssociatedType() {

		return TYPE;
	}

	@Override
	protected void dispatch(final DataViewChangedHandler handler) {

		handler.onDataViewChangedEvent(this);
	}

	public String getEventIdentifier() {

		return eventIdentifier;
	}

	/**
	 * @return Data view type (label, image or preview view)
	 */
	public DataViewType getDataViewType() {
		return dataViewType;
	}

	public List<Planning> getOldSelection() {

		return oldSelection;
	}

}
