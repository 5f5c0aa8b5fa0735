/*
 * Serializable bean that pairs a key name with its translation; both are plain strings that stay
 * null until set.
 */
package com.velvilia.content.shared.keyvalues;

import java.io.Serializable;

public class Key implements Serializable {

	private static final long serialVersionUID = 5715875161629578728L;

	private String keyName;
	private String translation;

	public Key() {
		super();
	}

	public String getKeyName() {
		return keyName;
	}

	public void setKeyName(String keyName) {
		this.keyName = keyName;
	}

	public String getTranslation() {
		return translation;
	}

	public void setTranslation(String translation) {
		this.translation = translation;
	}
}
