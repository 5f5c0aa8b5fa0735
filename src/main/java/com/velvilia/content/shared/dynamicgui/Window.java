/*
 * Serializable bean holding a window's width and height as ints, its title, and the captions of
 * its save and cancel buttons, all stored without checks.
 */
package com.velvilia.content.shared.dynamicgui;

import java.io.Serializable;

/**
 * Window properties of a dynamic GUI: size, title and button captions.
 */
public class Window implements Serializable {

	private static final long serialVersionUID = 1742580035409128413L;

	/**
	 * Width and height are 0 when never set, and nothing here rejects zero or negative sizes.
	 */
	private int width;
	private int height;
	private String title;
	private String saveButton;
	private String cancelButton;

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSaveButton() {
		return saveButton;
	}

	public void setSaveButton(String saveButton) {
		this.saveButton = saveButton;
	}

	public String getCancelButton() {
		return cancelButton;
	}

	public void setCancelButton(String cancelButton) {
		this.cancelButton = cancelButton;
	}
}
