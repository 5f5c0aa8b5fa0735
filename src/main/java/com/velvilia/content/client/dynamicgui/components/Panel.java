/*
 * Embeds a nested dynamic GUI. The config named by the component's "config" property, looked up
 * case-insensitively, is loaded into a child DynamicContent, which shares this panel's event
 * identifier and parameter map. After that, size and visibility come from the component.
 */
package com.velvilia.content.client.dynamicgui.components;

import com.velvilia.content.shared.dynamicgui.Component;

import java.util.Map;

/**
 * Panel reference
 */
public class Panel extends AbstractDynamicGuiComponent {
    /** Component */
    private Component component;
    /** Event identifier */
    private String eventIdentifier;
    /** Parameters */
    private Map<ParameterType, Object> parameters;

    /**
     * Constructor
     * @param component component object
     * @param eventIdentifier event identifier
     * @param parameters parameters map
     */
    public Panel(Component component, String eventIdentifier, Map<ParameterType, Object> parameters) {
	this.component = component;
	this.eventIdentifier = eventIdentifier;
	this.parameters = parameters;
	// The nested content is created before the properties are applied, so setProperties reads a
	// component that is already in use.
	createComponents();
	setProperties();
    }

    /**
     * Set basic properties
     */
    private void setProperties() {
	if (component != null) {
	    // If the width is missing, "100%" is written back into the component and this canvas's
	    // width is not set here. Height is handled the same way.
	    if (component.getWidth() == null || component.getWidth().isEmpty()) {
		component.setWidth("100%");
	    } else {
		setWidth(component.getWidth());
	    }
	    if (component.getHeight() == null || component.getHeight().isEmpty()) {
		component.setHeight("100%");
	    } else {
		setHeight(component.getHeight());
	    }
	    setVisible(component.isVisible());
	}
    }

    /**
     * Create SMARTGWTComponents
     */
    private void createComponents() {
	DynamicContent content = new DynamicContent(component.getPropertyValueCaseInsensitive("config"), 
		eventIdentifier, parameters);
	addChild(content);
    }
}
