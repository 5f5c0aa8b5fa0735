/*
 * Holds the translation id, width, visibility and sort position shared by configured GUI parts,
 * and answers Sortable's getSort from its own stored sort field.
 */
package com.velvilia.content.shared.config;

import com.velvilia.content.shared.dynamicgui.Sortable;

import java.io.Serializable;

/**
 * Common part of configured GUI parts (grid columns, search panels): translation, width, visibility and
 * sort position.
 */
public class ConfigurableComponent extends Sortable implements Serializable {

	private static final long serialVersionUID = -1154409236517640231L;

	/**
	 * Reads 0 until set, and visible reads false until set, so an unconfigured component reports
	 * sort 0 and is hidden.
	 */
	private int sort;
	private String translation;
	/**
	 * The width is kept as a string and passed on exactly as configured; nothing here parses it.
	 */
	private String width;
	private boolean visible;

	@Override
	public int getSort() {
		return sort;
	}

	public void setSort(int sort) {
		this.sort = sort;
	}

	public String getTranslation() {
		return translation;
	}

	public void setTranslation(String translation) {
		this.translation = translation;
	}

	public String getWidth() {
		return width;
	}

	public void setWidth(String width) {
		this.width = width;
	}

	public boolean isVisible() {
		return visible;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}
}
