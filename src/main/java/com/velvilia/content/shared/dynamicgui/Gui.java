/*
 * Serializable description of a dynamic GUI: a tree of components, a reference to the next step's
 * config, and window properties. getComponentByType searches the component tree for a component of
 * a given type.
 */
package com.velvilia.content.shared.dynamicgui;

import java.io.Serializable;
import java.util.List;

public class Gui implements Serializable {

	private static final long serialVersionUID = 3472442825467796597L;

	private List<Component> components;
	private String nextStepConfig;
	private Window windowProperties;

	public List<Component> getComponents() {
		return components;
	}

	public void setComponents(final List<Component> components) {
		this.components = components;
	}

	public String getNextStepConfig() {
		return nextStepConfig;
	}

	public void setNextStepConfig(final String nextStepConfig) {
		this.nextStepConfig = nextStepConfig;
	}

	public Window getWindowProperties() {
		return windowProperties;
	}

	public void setWindowProperties(final Window windowProperties) {
		this.windowProperties = windowProperties;
	}

	public Component getComponentByType(final String componentType) {
		return getComponentByType(componentType, components);
	}

	/**
	 * Depth-first, pre-order search: each component is tested before its children, so the first
	 * match in tree order wins. Null is returned when no component matches or the list is null.
	 * componentType must not be null, because equals is called on it.
	 */
	private Component getComponentByType(final String componentType, final List<Component> components) {
		if (null != components) {
			for (final Component component : components) {
				if (componentType.equals(component.getType())) {
					return component;
				} else {
					final Component found = getComponentByType(componentType, component.getComponents());
					if (found != null) {
						return found;
					}
				}
			}
		}
		return null;
	}
}
