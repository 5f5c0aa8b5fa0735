package com.velvilia.content.shared.dynamicgui;

import java.io.Serializable;

/**
 * A named property of a dynamic GUI component or configuration.
 */
public class Property implements Serializable {

	private static final long serialVersionUID = -7208330186617011744L;

	private String name;
	private String value;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
