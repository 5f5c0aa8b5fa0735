package com.velvilia.content.client.dynamicgui.components.wizard.edithelper;

import com.smartgwt.client.widgets.grid.ListGridRecord;

import java.util.Map;

/**
 * The record of the entity edited in a wizard; it also keeps the wizard's input map (e.g. the text value and text
 * entity of an edited text).
 */
public class WizardRecord extends ListGridRecord {

	private Map<String, String> inputMap;

	public Map<String, String> getInputMap() {
		return inputMap;
	}

	public void setInputMap(Map<String, String> inputMap) {
		this.inputMap = inputMap;
	}
}
