/*
 * Serializable settings for a planning tab, held as plain fields with accessors: result width,
 * default filter value, visibility, default-tab flag and config file.
 */
package com.velvilia.content.shared.config;

import java.io.Serializable;

public class PlanningTabConfig implements Serializable {

	private static final long serialVersionUID = 652522319122009530L;

	/**
	 * Holds the result width percent given by the server config, with no range check here.
	 */
	private int resultWidthPercent;

	private String defaultFilterValue;

	/**
	 * Visibility is held as a String exactly as received, not as a boolean like the flag in
	 * TabConfig.
	 */
	private String visible;

	private boolean defaultTab;

	private String configFile;

	/**
	 * @return the defaultFilterValue
	 */
	public String getDefaultFilterValue() {
		return defaultFilterValue;
	}

	/**
	 * @param defaultFilterValue
	 *            the defaultFilterValue to set
	 */
	public void setDefaultFilterValue(String defaultFilterValue) {
		this.defaultFilterValue = defaultFilterValue;
	}

	public int getResultWidthPercent() {
		return resultWidthPercent;
	}

	public void setResultWidthPercent(int resultWidthPercent) {
		this.resultWidthPercent = resultWidthPercent;
	}

	public String getVisible() {
		return visible;
	}

	public void setVisible(String visible) {
		this.visible = visible;
	}

	public String getConfigFile() {
		return configFile;
	}

	public void setConfigFile(String configFile) {
		this.configFile = configFile;
	}

	public boolean isDefaultTab() {
		return defaultTab;
	}

	public void setDefaultTab(boolean defaultTab) {
		this.defaultTab = defaultTab;
	}

}
