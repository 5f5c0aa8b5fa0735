/*
 * GWT event that carries only an event identifier and is delivered to
 * ComplexWizardCloseEventHandler.onComplexWizardCloseEvent.
 */
package com.velvilia.content.client.dynamicgui.components.complexwizard.event;

import com.google.gwt.event.shared.GwtEvent;

public class ComplexWizardCloseEvent extends GwtEvent<ComplexWizardCloseEventHandler>{
	
	/**
	 * Shared key under which close handlers are registered and this event is routed.
	 */
	public static final Type<ComplexWizardCloseEventHandler> TYPE = new Type<ComplexWizardCloseEventHandler>();
	
	private String eventIdentifier;

	public ComplexWizardCloseEvent( String eventIdentifier ) {
		this.eventIdentifier = eventIdentifier;
	}
	
	@Override
	public Type<ComplexWizardCloseEventHandler> getAssociatedType() {
		return TYPE;
	}
	
	@Override
	protected void dispatch(ComplexWizardCloseEventHandler handler) {
		// Hands this event, with its identifier, to the handler.
		handler.onComplexWizardCloseEvent(this);	
	}
	
	public String getEventIdentifier() {
		return eventIdentifier;
	}

}
