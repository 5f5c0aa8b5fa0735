package com.velvilia.pubserver.gui.client.test;

import java.util.ArrayList;
import java.util.List;

/**
 * Describes a GUI (or one component of it) for a controller: type (COMBOBOX, BUTTON, TEXT), identifier, value and
 * child components.
 */
public class GuiParameter {

	private String type;

	private String identifier;

	private String value;

	private List<GuiParameter> children = new ArrayList<GuiParameter>();

	public GuiParameter(String type, String identifier, String value) {
		this.type = type;
		this.identifier = identifier;
		this.value = value;
	}

	public String getType() {
		return type;
	}

	public String getIdentifier() {
		return identifier;
	}

	public String getValue() {
		return value;
	}

	public List<GuiParameter> getChildren() {
		return children;
	}
}
