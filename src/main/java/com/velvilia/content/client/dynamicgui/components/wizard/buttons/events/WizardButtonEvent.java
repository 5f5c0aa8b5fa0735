/*
 * Carries a wizard toolbar click over the GWT event bus. WizardButton builds it from the wizard's
 * event identifier, the clicked button's type and the toolbar's button map. dispatch then hands it
 * to each WizardButtonEventHandler registered under TYPE. The identifier lets a handler tell which
 * wizard the click came from.
 */
package com.velvilia.content.client.dynamicgui.components.wizard.buttons.events;

import com.google.gwt.event.shared.GwtEvent;
import com.velvilia.content.client.dynamicgui.components.wizard.buttons.WizardButton;
import com.velvilia.content.client.dynamicgui.components.wizard.buttons.WizardButtons;

import java.util.Map;

public class WizardButtonEvent extends GwtEvent<WizardButtonEventHandler> {

	public static final Type<WizardButtonEventHandler> TYPE = new Type<WizardButtonEventHandler>();
	
	/** the event identifier of the opening module */
	private String eventIdentifier;
	
	/**
	 * the type of the button that is fired
	 */
	private WizardButtons clickedButtonType;
	
	/**
	 * Holds every button type mapped to its button, taken from ButtonToolbar.getButtons, so a
	 * handler can change any toolbar button and not only the clicked one.
	 */
	private Map<WizardButtons, WizardButton> buttons;
	
	public WizardButtonEvent(String eventIdentifier, WizardButtons clickedButtonType, Map<WizardButtons, WizardButton> buttons) {
		
		this.eventIdentifier = eventIdentifier;
		this.clickedButtonType = clickedButtonType;
		this.buttons = buttons;
	}
	
	@Override
	public Type<WizardButtonEventHandler> getAssociatedType() {
		
		return TYPE;
	}

	@Override
	protected void dispatch(WizardButtonEventHandler handler) {
		
		handler.onWizardButtonEvent(this);
	}

	/**
	 *
	 * @return the eventIdentifier
	 */
	public String getEventIdentifier() {
	
		return eventIdentifier;
	}

	/**
	 *
	 * @return the clickedButtonType
	 */
	public WizardButtons getClickedButtonType() {
	
		return clickedButtonType;
	}

	/**
	 *
	 * @return the buttons
	 */
	public Map<WizardButtons, WizardButton> getButtons() {
	
		return buttons;
	}
}
