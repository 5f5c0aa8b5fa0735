/*
 * Holds the client-side list of tab configurations for the content details view.
 */
package com.velvilia.content.shared.content;

import com.velvilia.content.shared.config.TabConfig;

import java.io.Serializable;
import java.util.List;

public class ContentDetailsConfig implements Serializable {

	private static final long serialVersionUID = -5828468467010985496L;

	/**
	 * Stays null until it is set. ContentUtils sorts this list with Collections.sort, so TabConfig
	 * must be Comparable.
	 */
	private List<TabConfig> listOfTabConfigs;
	
	public List<TabConfig> getListOfTabConfigs() {
		return listOfTabConfigs;
	}

	public void setListOfTabConfigs(List<TabConfig> listOfTabConfigs) {
		this.listOfTabConfigs = listOfTabConfigs;
	}

}
