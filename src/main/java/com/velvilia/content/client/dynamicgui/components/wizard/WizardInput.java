package com.velvilia.content.client.dynamicgui.components.wizard;

import com.velvilia.content.client.dynamicgui.components.wizard.config.WizardConfiguration;
import com.velvilia.content.shared.bucket.EntityClass;

import java.util.List;
import java.util.Map;

/**
 * Data bucket
 * 
 */
public class WizardInput {

	/**
	 * List of entities
	 */
	private List<EntityClass> inputData;

	/**
	 * Passed by the user
	 */
	private Map<String, String> inputMap;
	
	/**
	 * Reference to wizard configuration
	 */
	private WizardConfiguration wizardConfiguration;
	
	/**
	 * Constructor - initialize values.
	 * 
	 * @param inputData
	 * @param inputMap
	 */
	public WizardInput(List<EntityClass> inputData, Map<String, String> inputMap) {
		// The caller's list and map are stored as given, so later changes by the caller are
		// visible here.
		super();
		setInputData(inputData);
		setInputMap(inputMap);
	}

	/**
	 * @return the inputData
	 */
	public List<EntityClass> getInputData() {
		return inputData;
	}

	/**
	 * @param inputData the inputData to set
	 */
	public void setInputData(List<EntityClass> inputData) {
		this.inputData = inputData;
	}

	/**
	 * @return the inputMap
	 */
	public Map<String, String> getInputMap() {
		return inputMap;
	}

	/**
	 * @param inputMap the inputMap to set
	 */
	public void setInputMap(Map<String, String> inputMap) {
		this.inputMap = inputMap;
	}

	/**
	 * @return the wizardConfiguration
	 */
	public WizardConfiguration getWizardConfiguration() {
		// Null until the server returns the configuration and onWizardLoaded stores it.
		return wizardConfiguration;
	}

	/**
	 * @param wizardConfiguration the wizardConfiguration to set
	 */
	public void setWizardConfiguration(WizardConfiguration wizardConfiguration) {
		this.wizardConfiguration = wizardConfiguration;
	}
}
