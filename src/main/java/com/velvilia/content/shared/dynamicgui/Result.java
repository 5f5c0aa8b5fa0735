/*
 * Serializable settings for a result panel, shaped like the details settings: a config reference,
 * the Gui to show, a width stored as text, and visible and minimized flags that start as false.
 */
package com.velvilia.content.shared.dynamicgui;

import java.io.Serializable;

public class Result implements Serializable {

	private static final long serialVersionUID = 5611513282210277712L;

	private String config;
	/**
	 * The nested Gui is held by reference and can be searched with its getComponentByType method.
	 */
	private Gui resultGui;
	private String width;

	private boolean visible;
	private boolean minimized;

	public String getConfig() {
		return config;
	}

	public void setConfig(final String config) {
		this.config = config;
	}

	public String getWidth() {
		return width;
	}

	public void setWidth(final String width) {
		this.width = width;
	}

	public Gui getResultGui() {
		return resultGui;
	}

	public void setResultGui(final Gui resultGui) {
		this.resultGui = resultGui;
	}

	public boolean isVisible() {
		return visible;
	}

	public void setVisible(final boolean visible) {
		this.visible = visible;
	}

	public boolean isMinimized() {
		return minimized;
	}

	public void setMinimized(final boolean minimized) {
		this.minimized = minimized;
	}

}
