/*
 * Holds named TinyMCE editor setups in a map keyed by configuration name. Callers look up one
 * setup by name, and DEFAULT_CONFIG is the key reserved for the default entry.
 */
package com.velvilia.content.shared.config.tinymce;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Contains the configuration data for TinyMce Content.
 */
public class TinyMceEditorConfiguration implements Serializable {
	private static final long serialVersionUID = -8093147765561532671L;
	// Identifier of the default configuration
	public static final String DEFAULT_CONFIG = "default";
	private Map<String, TinyMceConfig> configuration = new HashMap<>();

	public Map<String, TinyMceConfig> getConfiguration() {
		return configuration;
	}

	/**
	 * Returns null both when no entry exists under the key and when setConfiguration has replaced
	 * the map with null.
	 */
	public TinyMceConfig getConfiguration(String key) {
		return configuration != null ? configuration.get(key) : null;
	}

	public void setConfiguration(Map<String, TinyMceConfig> configuration) {
		this.configuration = configuration;
	}
}
