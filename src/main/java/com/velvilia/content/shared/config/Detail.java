package com.velvilia.content.shared.config;

import java.io.Serializable;

/**
 * Visibility of one part of the planning details area (notes grid, template panel, content tab, detail tab).
 */
public class Detail implements Serializable {

	private static final long serialVersionUID = 3383154208723470929L;

	private boolean visible;

	public boolean isVisible() {
		return visible;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}
}
