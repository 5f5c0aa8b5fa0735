package com.velvilia.content.shared.dynamicgui;

import java.io.Serializable;
import java.util.List;

/**
 * A dynamic GUI context menu: its items and the controller that handles them.
 */
public class ContextMenu implements Serializable {

	private static final long serialVersionUID = -5031735829546624108L;

	private List<Item> items;
	private String controller;

	public List<Item> getItems() {
		return items;
	}

	public String getController() {
		return controller;
	}
}
