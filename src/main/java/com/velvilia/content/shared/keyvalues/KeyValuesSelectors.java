/*
 * A Component carrying four parameter values, a save-missing flag and a list of KeyValueSelector
 * entries. KeyValuesUtils.convertKeyValuesSelectors fills the four values from document parameters
 * and sorts the selectors. A value is an empty string where no parameter name is configured or no
 * parameter is found.
 */
package com.velvilia.content.shared.keyvalues;

import com.velvilia.content.shared.dynamicgui.Component;

import java.io.Serializable;
import java.util.List;

public class KeyValuesSelectors extends Component implements Serializable {

	private static final long serialVersionUID = 8861905691567860627L;
	
	private String countryParameterValue;
	private String languageParameterValue;
	private String assortmentParameterValue;
	private String wellParameterValue;
	/**
	 * Defaults to false. It is copied from the server definition only when that definition is not
	 * null.
	 */
	private boolean saveMissing = false;
	/**
	 * Null until set. After a non-null definition is converted, it holds a sorted list, which may
	 * be empty.
	 */
	private List<KeyValueSelector> selectors;
	
	public String getCountryParameterValue() {
		return countryParameterValue;
	}

	public void setCountryParameterValue(String countryParameterValue) {
		this.countryParameterValue = countryParameterValue;
	}

	public String getLanguageParameterValue() {
		return languageParameterValue;
	}

	public void setLanguageParameterValue(String languageParameterValue) {
		this.languageParameterValue = languageParameterValue;
	}

	public String getAssortmentParameterValue() {
		return assortmentParameterValue;
	}

	public void setAssortmentParameterValue(String assortmentParameterValue) {
		this.assortmentParameterValue = assortmentParameterValue;
	}

	public String getWellParameterValue() {
		return wellParameterValue;
	}

	public void setWellParameterValue(String wellParameterValue) {
		this.wellParameterValue = wellParameterValue;
	}

	public List<KeyValueSelector> getSelectors() {
		return selectors;
	}

	public void setSelectors(List<KeyValueSelector> selectors) {
		this.selectors = selectors;
	}

	public boolean isSaveMissing() {
		return saveMissing;
	}

	public void setSaveMissing(boolean saveMissing) {
		this.saveMissing = saveMissing;
	}
}
