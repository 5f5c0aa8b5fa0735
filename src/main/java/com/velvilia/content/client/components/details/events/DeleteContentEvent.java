/*
 * A GWT event carrying an identifier string and a content type for deleting content. Handlers
 * subscribe under TYPE and receive it through onDeleteContentEvent. Both values are set in the
 * constructor and only read afterwards.
 */
package com.velvilia.content.client.components.details.events;

import com.google.gwt.event.shared.GwtEvent;
import com.velvilia.content.shared.constants.ConstantsLib;

public class DeleteContentEvent extends GwtEvent<DeleteContentHandler> {

	/**
	 * One shared key that handlers register under; every instance returns it from
	 * getAssociatedType.
	 */
	public static final Type<DeleteContentHandler> TYPE = new Type<DeleteContentHandler>();
	private String eventIdentifier;
	private ConstantsLib.ContentType contentType;

	public DeleteContentEvent(String eventIdentifier, ConstantsLib.ContentType contentType) {
		this.eventIdentifier = eventIdentifier;
		this.contentType = contentType;
	}

	@Override
	public Type<DeleteContentHandler> getAssociatedType() {
		return TYPE;
	}

	@Override
	protected void dispatch(DeleteContentHandler handler) {
		handler.onDeleteContentEvent(this);
	}

	public String getEventIdentifier() {
		return eventIdentifier;
	}

	public ConstantsLib.ContentType getContentType() {
		return contentType;
	}
}
