/*
 * Save button of a wizard toolbar, titled from the translations service, whose clicks report the
 * SAVE type.
 */
package com.velvilia.content.client.dynamicgui.components.wizard.buttons;

import com.velvilia.content.client.services.Services;

public class ButtonSave extends WizardButton {

	public ButtonSave(String eventIdentifier, ButtonToolbar toolbar) {
		
		super(eventIdentifier,  Services.getTranslations().save(), WizardButtons.SAVE, toolbar);
	}
}
