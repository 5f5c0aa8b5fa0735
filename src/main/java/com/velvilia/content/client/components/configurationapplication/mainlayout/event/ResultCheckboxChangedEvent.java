/*
 * Announces new settings of the result filter checkboxes over the GWT event bus, tagged with an
 * identifier so only the matching grid reacts. showWarnings and showValid say whether warning and
 * OK results should be listed, and dispatch passes the event to each registered handler.
 */
package com.velvilia.content.client.components.configurationapplication.mainlayout.event;

import com.google.gwt.event.shared.GwtEvent;

public class ResultCheckboxChangedEvent extends GwtEvent<ResultCheckboxChangedHandler> {

	public static final Type<ResultCheckboxChangedHandler> TYPE = new Type<ResultCheckboxChangedHandler>();
	private boolean showWarnings;
	private boolean showValid;
	/**
	 * ResultGrid compares this with equals against its own identifier.
	 */
	private String eventIdentifier;

	public ResultCheckboxChangedEvent(String eventIdentifier, boolean showWarnings, boolean showValid) {
		this.eventIdentifier = eventIdentifier;
		this.showWarnings = showWarnings;
		this.showValid = showValid;
	}


	@Override
	public Type<ResultCheckboxChangedHandler> getAssociatedType() {
		return TYPE;
	}

	@Override
	protected void dispatch(ResultCheckboxChangedHandler handler) {
		handler.onResultCheckboxChangedEvent(this);
	}

	public boolean isShowWarnings() {
		return showWarnings;
	}

	public boolean isShowValid() {
		return showValid;
	}

	public String getEventIdentifier() {
		return eventIdentifier;
	}

}
