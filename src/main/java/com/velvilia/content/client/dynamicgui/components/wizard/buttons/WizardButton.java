package com.velvilia.content.client.dynamicgui.components.wizard.buttons;

import com.velvilia.content.client.components.basecomponents.textbutton.CustomButton;
import com.velvilia.content.client.dynamicgui.components.wizard.buttons.events.WizardButtonEvent;
import com.velvilia.content.client.services.Services;
import com.smartgwt.client.widgets.events.ClickEvent;
import com.smartgwt.client.widgets.events.ClickHandler;

/**
 * Base for the toolbar buttons. A click fires a WizardButtonEvent on the shared bus, tagged with
 * the wizard's event identifier.
 */
public class WizardButton extends CustomButton {

	/** the type of the button - {@link WizardButtons} */
	private WizardButtons typeOfButton;
	
	/** the tool bar where the button is contained */
	private ButtonToolbar toolbar;
	
	/** the event identifier of the wizard */
	private String eventIdentifier;
	
	/**
	 * creates the button and fires a {@link WizardButtonEvent} when it is clicked
	 * 
	 * @param eventIdentifier - the event identifier of the wizard
	 * @param title - the title of the button
	 * @param typeOfButton - the type of the button
	 * @param toolbar - the tool bar where the button is contained
	 */
	public WizardButton(String eventIdentifier, String title, WizardButtons typeOfButton, ButtonToolbar toolbar) {
		
		super(title);
		this.eventIdentifier = eventIdentifier;
		this.typeOfButton = typeOfButton;
		this.toolbar = toolbar;
		
		addClickHandler(new ClickHandler() {
			
			@Override
			public void onClick(ClickEvent event) {
				
				sendWizardButtonEvent();
			}
		});
	}

	/**
	 * sends event to wizard
	 */
	private void sendWizardButtonEvent() {
		
		// The button map is fetched at click time. It holds all four buttons, shown or not, so
		// handlers can change any of them.
		Services.getEventBus().fireEvent(new WizardButtonEvent(eventIdentifier, typeOfButton, toolbar.getButtons()));
	}

	/**
	 *
	 * @return the typeOfButton
	 */
	public WizardButtons getTypeOfButton() {
	
		return typeOfButton;
	}
}
