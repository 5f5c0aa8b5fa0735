/*
 * Wraps a read-only SmartGWT label that shows the component's label text and reports a fixed
 * height of 20. The text is set once when the component is built and cannot be changed through
 * setValue.
 */
package com.velvilia.content.client.dynamicgui.components;

import com.velvilia.content.shared.dynamicgui.Component;
import com.velvilia.content.shared.dynamicgui.Property;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import java.util.List;

public class Label extends AbstractDynamicGuiComponent {
	private static final int DEFAULT_HEIGHT = 20;
	/** Label */
	private com.smartgwt.client.widgets.Label labelItem;
	/** Component */
	private Component component;
	/** Event identifier */
	private String eventIdentifier;
	
	public Label(Component component, String eventIdentifier) {
		this.component = component;
		this.eventIdentifier = eventIdentifier;
		createComponents();
	}

	private void createComponents() {
		labelItem = new com.smartgwt.client.widgets.Label();
		labelItem.setWidth100();
		labelItem.setHeight100();
		List<Property> properties = component.getProperties();
		if (properties != null) {
			for (Property property : properties) {
				// Only the "leftMargin" property is used, and it sets the inner label's left
				// position. Other properties are ignored.
				if ("leftMargin".equals(property.getName())) {
					labelItem.setLeft(property.getValue());
				}
			}
		}
		setVisible(component.isVisible());
		setValueAtStartup();
		addChild(labelItem);
	}

	@Override
	public String getValue() {
		// The label holds no user value, so it returns null here and setValue does nothing.
		return null;
	}

	@Override
	public void setValue(String label) {
	}

	@Override
	public int getDynamicHeight() {
		// The fixed height is used whatever the text length.
		return DEFAULT_HEIGHT;
	}

	public String getEventIdentifier() {
		return eventIdentifier;
	}

	public void setEventIdentifier(String eventIdentifier) {
		this.eventIdentifier = eventIdentifier;
	}

	@Override
	public void setValueAtStartup() {
		labelItem.setContents(component.getLabel());
	}

	@Override
	public List<ListGridRecord> getValues() {
		return null;
	}

	@Override
	public Object getRawGuiComponent() {
		return labelItem;
	}
}
