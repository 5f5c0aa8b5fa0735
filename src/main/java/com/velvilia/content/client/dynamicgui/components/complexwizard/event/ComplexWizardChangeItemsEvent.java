/*
 * GWT event carrying an event identifier and a changed flag. Handlers registered under TYPE
 * receive it through onComlexWizardChangeItemsEvent.
 */
package com.velvilia.content.client.dynamicgui.components.complexwizard.event;

import com.google.gwt.event.shared.GwtEvent;

/**
 * Complex Wizard item event.
 * 
 *
 */
public class ComplexWizardChangeItemsEvent extends GwtEvent<ComplexWizardChangeItemsEventHandler> {

	/**
	 * One key shared by all instances; handlers are registered and events are routed by it.
	 */
	public static final Type<ComplexWizardChangeItemsEventHandler> TYPE = new Type<ComplexWizardChangeItemsEventHandler>();
	
	private String eventIdentifier;
	private boolean isChanged;
	
	public ComplexWizardChangeItemsEvent(String eventIdentifier, boolean isChanged) {
		this.eventIdentifier = eventIdentifier;
		this.isChanged = isChanged;
	}
	
	@Override
	public com.google.gwt.event.shared.GwtEvent.Type<ComplexWizardChangeItemsEventHandler> getAssociatedType() {
		return TYPE;
	}

	@Override
	protected void dispatch(ComplexWizardChangeItemsEventHandler handler) {
		// The event bus calls this for each handler registered under TYPE.
		handler.onComlexWizardChangeItemsEvent(this);		
	}

	public String getEventIdentifier() {
		return eventIdentifier;
	}
	
	public boolean isChanged() {
		return isChanged;
	}
}
