package com.velvilia.content.shared.config;

import java.io.Serializable;

/**
 * A configured name / value parameter of a plugin method or wizard call.
 */
public class Parameter implements Serializable {

	private static final long serialVersionUID = 2411983623357614420L;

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
