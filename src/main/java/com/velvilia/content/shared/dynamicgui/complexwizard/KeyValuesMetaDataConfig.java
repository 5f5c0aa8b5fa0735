/*
 * Config subtype that holds two config references as strings: one for the key value list and one
 * for the metadata list. It stores and returns them without checking.
 */
package com.velvilia.content.shared.dynamicgui.complexwizard;

import com.velvilia.content.shared.config.Config;

import java.io.Serializable;

public class KeyValuesMetaDataConfig extends Config implements Serializable {

	private static final long serialVersionUID = 1L;

	private String keyValuesListConfig;
	private String metaDataListConfig;

	public String getKeyValuesListConfig() {
		return keyValuesListConfig;
	}

	public void setKeyValuesListConfig(final String keyValuesListConfig) {
		this.keyValuesListConfig = keyValuesListConfig;
	}

	public String getMetaDataListConfig() {
		return metaDataListConfig;
	}

	public void setMetaDataListConfig(final String metaDataListConfig) {
		this.metaDataListConfig = metaDataListConfig;
	}

}
