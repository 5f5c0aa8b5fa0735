/*
 * A GWT event that carries one boolean and an identifier string. The bus calls dispatch for each
 * ShowDocumentsOfSubpublicationsHandler registered under TYPE, which forwards the event to
 * onShowDocumentsOfSubpublications.
 */
package com.velvilia.content.client.components.parametersofdocuments.events;

import com.google.gwt.event.shared.GwtEvent;

public class ShowDocumentsOfSubpublicationsEvent extends
		GwtEvent<ShowDocumentsOfSubpublicationsHandler> {
	
	/**
	 * Single shared type key. Because getAssociatedType returns this instance for every event, a
	 * handler must be registered with exactly this object to receive the event.
	 */
	public static final Type<ShowDocumentsOfSubpublicationsHandler> TYPE = new Type<ShowDocumentsOfSubpublicationsHandler>();
	private boolean showDocumentsOfSubpublications;
	private String eventIdentifier;

	public ShowDocumentsOfSubpublicationsEvent(boolean showDocumentsOfSubpublications, String eventIdentifier) {
		this.showDocumentsOfSubpublications = showDocumentsOfSubpublications;
		this.eventIdentifier = eventIdentifier;
	}

	@Override
	public com.google.gwt.event.shared.GwtEvent.Type<ShowDocumentsOfSubpublicationsHandler> getAssociatedType() {
		return TYPE;
	}

	@Override
	protected void dispatch(ShowDocumentsOfSubpublicationsHandler handler) {
		handler.onShowDocumentsOfSubpublications(this);

	}

	public boolean isShowDocumentsOfSubpublications() {
		return showDocumentsOfSubpublications;
	}

	public String getEventIdentifier() {
		return eventIdentifier;
	}

}
