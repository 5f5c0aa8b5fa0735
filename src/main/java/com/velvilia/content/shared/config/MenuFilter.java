package com.velvilia.content.shared.config;

import java.io.Serializable;

/**
 * Condition of a menu item: the selected records' attribute key must have the expected value.
 */
public class MenuFilter implements Serializable {

	private static final long serialVersionUID = 7432869931690958107L;

	private String key;
	private String expectedValue;

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getExpectedValue() {
		return expectedValue;
	}

	public void setExpectedValue(String expectedValue) {
		this.expectedValue = expectedValue;
	}
}
