package com.velvilia.content.client.dynamicgui.components.wizard.buttons.events;

import com.google.gwt.event.shared.EventHandler;

/**
 * Called for clicks from every wizard on the bus, not only one.
 */
public interface WizardButtonEventHandler extends EventHandler {

	/**
	 * gets called when a button in the tool bar is clicked
	 * 
	 * @param event - the fired button event
	 */
	void onWizardButtonEvent(WizardButtonEvent event);
}
