/*
 * Base canvas for the search, result and details parts. createDynamicComponents turns a Gui
 * description into DynamicGuiComponents through DynamicGuiHelper, keeps them, and then calls two
 * hooks in order: the subclass first places the components in its layout, then sizes that layout.
 * If the gui is null, nothing is built and the component list stays null.
 */
package com.velvilia.content.client.dynamicgui.components;

import com.velvilia.content.shared.dynamicgui.Gui;
import com.smartgwt.client.widgets.Canvas;

import java.util.List;
import java.util.Map;

public abstract class PanelComponent extends Canvas {

	private String eventIdentifier;
	/** List with components */
	private List<DynamicGuiComponent> components;

	public PanelComponent(String eventIdentifier) {
		this.eventIdentifier = eventIdentifier;
	}

	/**
	 * Create DynamicGui Components
	 * 
	 * @param gui
	 * @param parameters
	 */
	protected void createDynamicComponents(Gui gui,
			Map<ParameterType, Object> parameters) {
		if (gui != null) {
			// Only components the user can read are turned into widgets.
			components = DynamicGuiHelper.createGui(gui, parameters,
					eventIdentifier);
			addComponentsToDynamicLayout(components);
			setDynamicLayoutSize();
		}
	}

	/**
	 * Adding components to dynamic layout
	 * 
	 * @param components
	 */
	abstract protected void addComponentsToDynamicLayout(
			List<DynamicGuiComponent> components);

	abstract protected void setDynamicLayoutSize();

	protected String getEventIdentifier() {
		return eventIdentifier;
	}

	protected void setEventIdentifier(String eventIdentifier) {
		this.eventIdentifier = eventIdentifier;
	}

	protected List<DynamicGuiComponent> getComponents() {
		return components;
	}

	protected void setComponents(List<DynamicGuiComponent> components) {
		this.components = components;
	}
}
