/*
 * A GWT event whose only payload is an identifier string. dispatch hands it to each
 * UpdateDocParamHandler registered under TYPE through onUpdateDocParamEvent.
 */
package com.velvilia.content.client.components.parametersofdocuments.events;

import com.google.gwt.event.shared.GwtEvent;

public class UpdateDocParamEvent extends GwtEvent<UpdateDocParamHandler> {
	
	public static final Type<UpdateDocParamHandler> TYPE = new Type<UpdateDocParamHandler>();
	private String eventIdentifier;

	/**
	 * The identifier is stored without any check, so getEventIdentifier may return null.
	 */
	public UpdateDocParamEvent(String eventIdentifier) {
		this.eventIdentifier = eventIdentifier;
	}

	@Override
	public com.google.gwt.event.shared.GwtEvent.Type<UpdateDocParamHandler> getAssociatedType() {
		return TYPE;
	}

	@Override
	protected void dispatch(UpdateDocParamHandler handler) {
		handler.onUpdateDocParamEvent(this);
	}

	public String getEventIdentifier() {
		return eventIdentifier;
	}
}
