package com.velvilia.content.client.dynamicgui.components.wizard.buttons;

/**
 * Keys of the toolbar's button map and the type each click reports.
 */
public enum WizardButtons {

	/** the save button */
	SAVE,
	
	/** the cancel button */
	CANCEL,
	
	/** the next button*/
	NEXT,
	
	/** the previous button */
	PREVIOUS
}
