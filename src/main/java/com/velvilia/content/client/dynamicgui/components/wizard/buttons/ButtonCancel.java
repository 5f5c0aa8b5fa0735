/*
 * Cancel button of a wizard toolbar, titled from the translations service, whose clicks report the
 * CANCEL type.
 */
package com.velvilia.content.client.dynamicgui.components.wizard.buttons;

import com.velvilia.content.client.services.Services;

public class ButtonCancel extends WizardButton {

	public ButtonCancel(String eventIdentifier, ButtonToolbar toolbar) {
		
		super(eventIdentifier, Services.getTranslations().cancel(), WizardButtons.CANCEL, toolbar);
	}
}
