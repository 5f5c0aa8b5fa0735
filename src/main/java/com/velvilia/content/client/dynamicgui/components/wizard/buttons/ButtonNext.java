/*
 * Next button of a wizard toolbar, titled from the translations service, whose clicks report the
 * NEXT type.
 */
package com.velvilia.content.client.dynamicgui.components.wizard.buttons;

import com.velvilia.content.client.services.Services;

public class ButtonNext extends WizardButton {

	public ButtonNext(String eventIdentifier, ButtonToolbar toolbar) {
		
		super(eventIdentifier,  Services.getTranslations().next(), WizardButtons.NEXT, toolbar);
	}
}
