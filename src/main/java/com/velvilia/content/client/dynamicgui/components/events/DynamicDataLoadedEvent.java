/*
 * Carries a list of row maps and an identifier string to each DynamicDataLoadedEventHandler
 * registered under TYPE. The event bus finds those handlers through getAssociatedType and calls
 * each one through dispatch.
 */
package com.velvilia.content.client.dynamicgui.components.events;

import com.google.gwt.event.shared.GwtEvent;

import java.util.List;
import java.util.Map;

/**
 * Event thats fired when the data for a dynamic grid has been loaded.
 * 
 */
public class DynamicDataLoadedEvent extends GwtEvent<DynamicDataLoadedEventHandler> {

	private String eventIdentifier;
	/**
	 * The list is held by reference and not copied, so later changes the sender makes to it show
	 * through getData.
	 */
	private List<Map<String, Object>> data;

	/**
	 * Shared by every instance; a handler must register against this Type to receive the event.
	 */
	public static final Type<DynamicDataLoadedEventHandler> TYPE = new Type<DynamicDataLoadedEventHandler>();

	public DynamicDataLoadedEvent(String eventIdentifier, List<Map<String, Object>> data) {
		this.eventIdentifier = eventIdentifier;
		this.data = data;
	}

	@Override
	public com.google.gwt.event.shared.GwtEvent.Type<DynamicDataLoadedEventHandler> getAssociatedType() {
		return TYPE;
	}

	@Override
	protected void dispatch(DynamicDataLoadedEventHandler handler) {
		handler.onDataLoadedEvent(this);
	}

	public String getEventIdentifier() {
		return eventIdentifier;
	}

	public List<Map<String, Object>> getData() {
		return data;
	}
}
