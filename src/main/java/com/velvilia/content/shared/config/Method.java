package com.velvilia.content.shared.config;

import java.io.Serializable;
import java.util.List;

/**
 * A plugin method of a calculated column: plugin, method name, method type (which of the column's methods
 * it is) and its configured parameters.
 */
public class Method implements Serializable {

	private static final long serialVersionUID = -8740146152305771297L;

	private String pluginMappedName;
	private String methodName;
	private String methodType;
	private List<Parameter> parameters;

	public String getPluginMappedName() {
		return pluginMappedName;
	}

	public void setPluginMappedName(String pluginMappedName) {
		this.pluginMappedName = pluginMappedName;
	}

	public String getMethodName() {
		return methodName;
	}

	public void setMethodName(String methodName) {
		this.methodName = methodName;
	}

	public String getMethodType() {
		return methodType;
	}

	public void setMethodType(String methodType) {
		this.methodType = methodType;
	}

	public List<Parameter> getParameters() {
		return parameters;
	}

	public void setParameters(List<Parameter> parameters) {
		this.parameters = parameters;
	}
}
