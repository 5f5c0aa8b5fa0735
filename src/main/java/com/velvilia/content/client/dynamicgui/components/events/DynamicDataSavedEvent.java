/*
 * Carries a map of saved values and an identifier string to each DynamicDataSavedHandler
 * registered under TYPE. The bus routes the event by getAssociatedType and calls each handler
 * through dispatch.
 */
package com.velvilia.content.client.dynamicgui.components.events;

import com.google.gwt.event.shared.GwtEvent;

import java.util.Map;

public class DynamicDataSavedEvent extends GwtEvent<DynamicDataSavedHandler> {

	public static final Type<DynamicDataSavedHandler> TYPE = new Type<DynamicDataSavedHandler>();

	/**
	 * Held by reference as passed in, so the handler sees the sender's own map rather than a copy.
	 */
	private Map<String, Object> valuesMap;
	private String eventIdentifier;

	public DynamicDataSavedEvent(String eventIdentifier,  Map<String, Object> valuesMap) {
		this.eventIdentifier = eventIdentifier;
		this.valuesMap = valuesMap;
	}

	@Override
	public com.google.gwt.event.shared.GwtEvent.Type<DynamicDataSavedHandler> getAssociatedType() {
		return TYPE;
	}

	@Override
	protected void dispatch(DynamicDataSavedHandler handler) {
		handler.onDynamicDataSavedEvent(this);
	}

	public Map<String, Object> getValuesMap() {
		return valuesMap;
	}

	public String getEventIdentifier() {
		return eventIdentifier;
	}
}
