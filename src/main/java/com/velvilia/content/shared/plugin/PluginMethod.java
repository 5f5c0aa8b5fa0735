/*
 * Serializable description of a plugin method, holding its label, description, method name and
 * plugin mapped name as plain strings; nothing here checks that the method exists or resolves it.
 */
package com.velvilia.content.shared.plugin;

import java.io.Serializable;

public class PluginMethod implements Serializable {

	private static final long serialVersionUID = 1479144180188076287L;

	private String label;
	private String description;
	/**
	 * Stored as given; no lookup or invocation happens in this class.
	 */
	private String methodName;
	private String pluginMappedName;

	public PluginMethod() {
		super();
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getMethodName() {
		return methodName;
	}

	public void setMethodName(String methodName) {
		this.methodName = methodName;
	}

	public String getPluginMappedName() {
		return pluginMappedName;
	}

	public void setPluginMappedName(String pluginMappedName) {
		this.pluginMappedName = pluginMappedName;
	}
}
