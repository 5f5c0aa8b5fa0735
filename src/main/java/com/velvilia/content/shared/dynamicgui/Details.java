/*
 * Serializable settings for a details panel: a config reference, the Gui it shows, a width kept as
 * text, and visible and minimized flags, both false until set.
 */
package com.velvilia.content.shared.dynamicgui;

import java.io.Serializable;

public class Details implements Serializable {
	private static final long serialVersionUID = -66151381963757071L;

	private String config;
	private Gui detailsGui;
	/**
	 * Held as a string, so any unit or format is stored unchanged.
	 */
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

	public Gui getDetailsGui() {
		return detailsGui;
	}

	public void setDetailsGui(final Gui detailsGui) {
		this.detailsGui = detailsGui;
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
