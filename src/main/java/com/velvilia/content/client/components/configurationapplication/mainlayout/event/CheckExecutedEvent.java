/*
 * Carries the results of a configuration check over the GWT event bus, tagged with an identifier
 * so a listener can skip results meant for another view. Listeners register under the shared TYPE
 * key, and dispatch hands the event to each one.
 */
package com.velvilia.content.client.components.configurationapplication.mainlayout.event;

import com.google.gwt.event.shared.GwtEvent;
import com.velvilia.content.shared.checkresult.ConfigCheckResult;

import java.util.List;

public class CheckExecutedEvent extends GwtEvent<CheckExecutedHandler> {

	public static final Type<CheckExecutedHandler> TYPE = new Type<CheckExecutedHandler>();
	/**
	 * Held as given; ResultGrid treats a null list as no results.
	 */
	private List<ConfigCheckResult> configCheckResult;
	private String eventIdentifier;

	public CheckExecutedEvent(String eventIdentifier, List<ConfigCheckResult> configCheckResult) {
		this.eventIdentifier = eventIdentifier;
		this.configCheckResult = configCheckResult;
	}


	@Override
	public Type<CheckExecutedHandler> getAssociatedType() {
		return TYPE;
	}

	@Override
	protected void dispatch(CheckExecutedHandler handler) {
		handler.onCheckExecutedEvent(this);
	}


	public List<ConfigCheckResult> getConfigCheckResult() {
		return configCheckResult;
	}


	public String getEventIdentifier() {
		return eventIdentifier;
	}

}
