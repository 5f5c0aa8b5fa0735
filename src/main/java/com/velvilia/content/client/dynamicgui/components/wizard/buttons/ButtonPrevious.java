/*
 * Previous button of a wizard toolbar, titled from the translations service, whose clicks report
 * the PREVIOUS type.
 */
package com.velvilia.content.client.dynamicgui.components.wizard.buttons;

import com.velvilia.content.client.services.Services;

public class ButtonPrevious extends WizardButton {

	public ButtonPrevious(String eventIdentifier, ButtonToolbar toolbar) {
		
		super(eventIdentifier,  Services.getTranslations().previous(), WizardButtons.PREVIOUS, toolbar);
	}
}
