/*
 * Serializable holder pairing a group name and its translation with the group's parameter
 * configurations; it only stores what the setters receive.
 */
package com.velvilia.content.shared.parameters;

import java.io.Serializable;
import java.util.List;

public class ParametersGroupClient implements Serializable {

	private static final long serialVersionUID = 2922256031029457753L;

	private String name;
	private String translation;
	/**
	 * Null until set; the list is stored and returned by reference, not copied.
	 */
	private List<ParameterConfigClient> configs;

	public ParametersGroupClient() {
		super();
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getTranslation() {
		return translation;
	}

	public void setTranslation(String translation) {
		this.translation = translation;
	}

	public List<ParameterConfigClient> getConfigs() {
		return configs;
	}

	public void setConfigs(List<ParameterConfigClient> configs) {
		this.configs = configs;
	}
}
