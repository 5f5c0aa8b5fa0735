/*
 * Serializable size and field list for a create-group dialog. It holds a width, a height and the
 * InputField entries to show, with plain accessors only.
 */
package com.velvilia.content.shared.config;

import java.io.Serializable;
import java.util.List;

public class CreateGroupDialogConfig implements Serializable {

	private static final long serialVersionUID = -1679694086706853052L;

	/**
	 * Both int dimensions are 0 when never set. No range is checked here.
	 */
	private int width;
	private int height;
	/**
	 * Null until setInputFields is called, since no constructor fills it.
	 */
	private List<InputField> inputFields;

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public List<InputField> getInputFields() {
		return inputFields;
	}

	public void setInputFields(List<InputField> inputFields) {
		this.inputFields = inputFields;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}
}
