/*
 * Fills its space with a MediaObjectsGrid bound to the given event identifier. The component
 * descriptor is kept only so that getComponent can return it, and nothing here reads the
 * identifier after construction.
 */
package com.velvilia.content.client.dynamicgui.components.extended;

import com.velvilia.content.client.components.details.mediaobjects.MediaObjectsGrid;
import com.velvilia.content.client.dynamicgui.components.AbstractDynamicGuiComponent;
import com.velvilia.content.client.dynamicgui.components.EditableGuiComponent;
import com.velvilia.content.shared.dynamicgui.Component;

public class DynamicMediaObjectsGrid extends AbstractDynamicGuiComponent implements EditableGuiComponent {

	private String eventIdentifier;
	private Component component;

	public DynamicMediaObjectsGrid(Component component, String eventIdentifier) {
		super();
		this.component = component;
		this.eventIdentifier = eventIdentifier;
		setProperties();
		createComponents();

	}

	private void createComponents() {
		addChild(new MediaObjectsGrid(eventIdentifier));
	}

	private void setProperties() {
		// Full width and height are set before the child grid is added, so the child sits in an
		// already sized container.
		setWidth100();
		setHeight100();
	}

	@Override
	public Component getComponent() {
		return component;
	}


}
