package com.velvilia.content.shared.config;

import com.velvilia.content.shared.dynamicgui.Gui;

import java.io.Serializable;
import java.util.List;

/**
 * Configuration of an entity editor dialog: either the list of visible fields or a dynamic GUI.
 */
public class EntityDialogConfig implements Serializable {

	private static final long serialVersionUID = -2893364400134539311L;

	private List<String> visibleFields;
	private Gui gui;

	public void setVisibleFields(List<String> visibleFields) {
		this.visibleFields = visibleFields;
	}

	public Gui getGui() {
		return gui;
	}

	public void setGui(Gui gui) {
		this.gui = gui;
	}
}
