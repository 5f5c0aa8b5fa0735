/*
 * GWT event that carries only an event identifier and is delivered to
 * ComplexWizardSaveEventHandler.onComplexWizardSaveEvent.
 */
package com.velvilia.content.client.dynamicgui.components.complexwizard.event;

import com.google.gwt.event.shared.GwtEvent;

public class ComplexWizardSaveEvent  extends GwtEvent<ComplexWizardSaveEventHandler>{

	/**
	 * Shared key under which save handlers are registered and this event is routed.
	 */
	public static final Type<ComplexWizardSaveEventHandler> TYPE = new Type<ComplexWizardSaveEventHandler>();

	private String eventIdentifier;

	public ComplexWizardSaveEvent( String eventIdentifier ) {
		this.eventIdentifier = eventIdentifier;
	}

	@Override
	public Type<ComplexWizardSaveEventHandler> getAssociatedType() {
		return TYPE;
	}

	@Override
	protected void dispatch(ComplexWizardSaveEventHandler handler) {
		// Hands this event, with its identifier, to the handler.
		handler.onComplexWizardSaveEvent(this);	
	}

	public String getEventIdentifier() {
		return eventIdentifier;
	}


}
