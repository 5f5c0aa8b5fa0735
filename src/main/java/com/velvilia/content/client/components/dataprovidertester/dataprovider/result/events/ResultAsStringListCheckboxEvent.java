/*
 * GWT event announcing a change of the result-as-string-list checkbox, carrying the checked state
 * and an event identifier string; dispatch forwards the event to the handler's single callback.
 */
package com.velvilia.content.client.components.dataprovidertester.dataprovider.result.events;

import com.google.gwt.event.shared.GwtEvent;

public class ResultAsStringListCheckboxEvent extends GwtEvent<ResultAsStringListCheckboxHandler> {

	/**
	 * One shared type key: handlers register against it on an event bus, and getAssociatedType
	 * returns it so the bus can route each instance.
	 */
	public static final Type<ResultAsStringListCheckboxHandler> TYPE = new Type<>();

	private boolean isChecked;
	private String eventIdentifier;
	
	public ResultAsStringListCheckboxEvent(boolean isChecked, String eventIdentifier) {
		super();
		this.isChecked = isChecked;
		this.eventIdentifier = eventIdentifier;
	}
	
	@Override
	public Type<ResultAsStringListCheckboxHandler> getAssociatedType() {
		return TYPE;
	}

	@Override
	protected void dispatch(ResultAsStringListCheckboxHandler handler) {
		handler.onResultAsStringListCheckboxEvent(this);
	}
	
	public boolean isChecked() {
		return isChecked;
	}
	
	public String getEventIdentifier() {
		return eventIdentifier;
	}
}
