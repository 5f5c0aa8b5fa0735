/*
 * Serializable description of one dialog input field. It holds a label, an entity identifier, and
 * height, character length and width values, with plain accessors only.
 */
package com.velvilia.content.shared.config;

import java.io.Serializable;

public class InputField implements Serializable {

	private static final long serialVersionUID = -4443304932475074672L;
	
	private String label;
	private String entityIdentifier;
	/**
	 * The three int sizes are 0 when never set, and nothing here checks their range.
	 */
	private int height;
	private int lengthChars;
	private int width;
	
	/**
	 * The explicit no-arg constructor only calls super, so a new instance has every field null or
	 * 0 until its setters are called.
	 */
	public InputField() {
		super();
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getEntityIdentifier() {
		return entityIdentifier;
	}

	public void setEntityIdentifier(String entityIdentifier) {
		this.entityIdentifier = entityIdentifier;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public int getLengthChars() {
		return lengthChars;
	}

	public void setLengthChars(int lengthChars) {
		this.lengthChars = lengthChars;
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}
}
