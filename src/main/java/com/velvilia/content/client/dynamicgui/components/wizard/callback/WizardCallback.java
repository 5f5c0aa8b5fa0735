package com.velvilia.content.client.dynamicgui.components.wizard.callback;

import com.velvilia.content.client.dynamicgui.components.wizard.result.WizardResult;
import com.velvilia.content.shared.bucket.EntityClass;

import java.util.List;

/**
 * Implemented by whoever opens a wizard, to receive the saved entities and the result.
 */
public interface WizardCallback {

	/**
	 * is fired to the Wizard module when the Wizard is saved
	 * 
	 * @param entityList - the saved entities
	 * @param wizardResult - the result of the wizard
	 */
	void onWizardSaved(List<EntityClass> entityList, WizardResult wizardResult);
}
