/*
 * Serializable bundle for a wizard call carrying a model name, a PluginMethod description,
 * components, entity input records and a string-to-string input map.
 */
package com.velvilia.content.shared.wizard;

import com.velvilia.content.shared.bucket.EntityClass;
import com.velvilia.content.shared.dynamicgui.Component;
import com.velvilia.content.shared.plugin.PluginMethod;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class WizardCallInputData implements Serializable {

	private static final long serialVersionUID = 7716956514626131614L;

	private String modelName;
	/**
	 * Holds the PluginMethod by reference; it is serialized along with this object.
	 */
	private PluginMethod pluginMethod;
	/**
	 * All collections start null and are stored and returned by reference, so the caller and this
	 * object share the same lists and map.
	 */
	private List<Component> components;
	private List<EntityClass> inputData;
	private Map<String, String> inputMap;

	public WizardCallInputData() {
		super();
	}

	public String getModelName() {
		return modelName;
	}

	public void setModelName(String modelName) {
		this.modelName = modelName;
	}

	public PluginMethod getPluginMethod() {
		return pluginMethod;
	}

	public void setPluginMethod(PluginMethod pluginMethod) {
		this.pluginMethod = pluginMethod;
	}

	public List<Component> getComponents() {
		return components;
	}

	public void setComponents(List<Component> components) {
		this.components = components;
	}

	public List<EntityClass> getInputData() {
		return inputData;
	}

	public void setInputData(List<EntityClass> inputData) {
		this.inputData = inputData;
	}

	public Map<String, String> getInputMap() {
		return inputMap;
	}

	public void setInputMap(Map<String, String> inputMap) {
		this.inputMap = inputMap;
	}
}
