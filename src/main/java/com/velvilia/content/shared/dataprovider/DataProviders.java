/*
 * Serializable holder for a list of data providers, together with the title and default-item text
 * of the combobox that presents them; it only stores and returns the values it is given.
 */
package com.velvilia.content.shared.dataprovider;

import java.io.Serializable;
import java.util.List;

public class DataProviders implements Serializable {

	private static final long serialVersionUID = 381341177874277436L;

	/**
	 * Stored by reference, so later changes to the list passed to the setter show through the
	 * getter.
	 */
	private List<DataProvider> dataProvidersList;
	private String comboboxTitle;
	private String defaultItemTranslation;

	public String getComboboxTitle() {
		return comboboxTitle;
	}

	public void setComboboxTitle(String comboboxTitle) {
		this.comboboxTitle = comboboxTitle;
	}

	public String getDefaultItemTranslation() {
		return defaultItemTranslation;
	}

	public void setDefaultItemTranslation(String defaultItemTranslation) {
		this.defaultItemTranslation = defaultItemTranslation;
	}

	public List<DataProvider> getDataProvidersList() {
		return dataProvidersList;
	}

	public void setDataProvidersList(List<DataProvider> dataProviders) {
		this.dataProvidersList = dataProviders;
	}

}
