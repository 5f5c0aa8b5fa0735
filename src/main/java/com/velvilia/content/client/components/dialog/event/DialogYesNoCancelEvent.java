/*
 * Carries a yes/no/cancel dialog result through GWT's event bus: whoever fires it supplies an
 * event identifier, a button identifier and optional extra text, and the bus calls dispatch for
 * each handler registered under TYPE.
 */
package com.velvilia.content.client.components.dialog.event;

import com.google.gwt.event.shared.GwtEvent;

public class DialogYesNoCancelEvent extends GwtEvent<DialogYesNoCancelHandler> {

	// This is needed for defining handlers in parents like this:
	// addHandler(DialogYesNoCancelEvent.TYPE, new (DialogYesNoCancelHandler)());
	public static final Type<DialogYesNoCancelHandler> TYPE = new Type<DialogYesNoCancelHandler>();

	private String eventIdentifier;

	private String buttonIdentifier;

	private String additionalInfo;

	public DialogYesNoCancelEvent(String eventIdentifier, String buttonIdentifier, String additionalInfo) {
		this.eventIdentifier = eventIdentifier;
		this.buttonIdentifier = buttonIdentifier;
		this.additionalInfo = additionalInfo;
	}

	@Override
	public com.google.gwt.event.shared.GwtEvent.Type<DialogYesNoCancelHandler> getAssociatedType() {
		return TYPE;
	}

	/**
	 * The bus calls this once per handler registered under TYPE, passing the event itself so the
	 * handler can read the three identifiers.
	 */
	@Override
	protected void dispatch(DialogYesNoCancelHandler handler) {

		handler.onDialogYesNoCancelHandler(this);
	}

	public String getEventIdentifier() {
		return eventIdentifier;
	}

	public String getButtonIdentifier() {
		return buttonIdentifier;
	}

	public String getAdditionalInfo() {
		return additionalInfo;
	}
}
