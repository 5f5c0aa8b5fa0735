package com.velvilia.content.shared.config;

import java.io.Serializable;

/**
 * Common part of the window-like configurations (wizards, key value meta data editors): size and title
 * translation.
 */
public class Config implements Serializable {

	private static final long serialVersionUID = -6305981702467718327L;

	private String width;
	private String height;
	private String translation;

	public String getWidth() {
		return width;
	}

	public void setWidth(String width) {
		this.width = width;
	}

	public String getHeight() {
		return height;
	}

	public void setHeight(String height) {
		this.height = height;
	}

	public String getTranslation() {
		return translation;
	}

	public void setTranslation(String translation) {
		this.translation = translation;
	}
}
