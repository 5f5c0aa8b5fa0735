/*
 * Lays out a Details configuration as a scrollable vertical panel of dynamically created
 * components and gathers their values. Both constructors apply width and visibility, add the inner
 * VLayout, then build components from the details GUI using parameters passed in directly or taken
 * from the helper. The overridden addComponentsToDynamicLayout stores the built components in
 * componentsArray and places them in that layout. The value and component lookups walk
 * componentsArray, descend into containers, and return empty results while it is still null.
 */
package com.velvilia.content.client.dynamicgui.components;

import com.velvilia.content.shared.dynamicgui.Details;
import com.smartgwt.client.types.Overflow;
import com.smartgwt.client.widgets.layout.VLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Will hold all details components
 */
public class DetailsComponent extends PanelComponent {

	private Details details;
	private VLayout mainLayout = new VLayout();
	/**
	 * Holds only the top-level components; nested ones are reached through getChildComponents.
	 */
	private DynamicGuiComponent[] componentsArray;


	public DetailsComponent(Details details, String eventIdentifier, DynamicGuiHelper dynamicGuiHelper) {
		super(eventIdentifier);
		this.details = details;
		
		setProperties();
		createComponents(dynamicGuiHelper.getParameters());
	}
	
	public DetailsComponent(Details details, String eventIdentifier, Map<ParameterType, Object> parameters) {
		super(eventIdentifier);
		this.details = details;
		
		setProperties();
		createComponents(parameters);
	}

	private void setProperties() {
		setWidth(details.getWidth());
		setVisible(details.isVisible());
		
		// A visible but minimized panel starts hidden, while an invisible one is already hidden by
		// setVisible.
		if (details.isVisible() && details.isMinimized()) {
			this.hide();
		}
	}

	private void createComponents(Map<ParameterType, Object> parameters) {
		createMainVLayout();
		createDynamicComponents(details.getDetailsGui(), parameters);
	}

	private void createMainVLayout() {
		// Replaces the field's initial VLayout, so mainLayout refers to the layout added as a
		// child.
		mainLayout = new VLayout();
		mainLayout.setWidth100();
		mainLayout.setHeight100();
		mainLayout.setOverflow(Overflow.AUTO);
		
		addChild(mainLayout);
	}

	/**
	 * Adds the dynamically created components to the layout.
	 */
	@Override
	protected void addComponentsToDynamicLayout(List<DynamicGuiComponent> components) {
		// setMembers replaces earlier members, so a later call swaps the whole set.
		componentsArray = components.toArray(new DynamicGuiComponent[components.size()]);
		
		mainLayout.setMembers(componentsArray);
	}

	@Override
	protected void setDynamicLayoutSize() {
	}
	
	public DynamicGuiComponent[] getComponentsArray() {
		return componentsArray;
	}

	public void setComponentsArray(DynamicGuiComponent[] componentsArray) {
		this.componentsArray = componentsArray;
	}	

	public Map<String, DynamicValue> getDynamicValues() {
		Map<String,DynamicValue> result = new HashMap<String,DynamicValue>();
		List<DynamicValue> values = new ArrayList<DynamicValue>();
		if (componentsArray != null) {
			List<DynamicGuiComponent> components = Arrays.asList(componentsArray);
			values = getDynamicValues(components);
		}
		
		for (DynamicValue value : values) {
			// Keyed by component identifier; when two components share one, the later in traversal
			// order replaces the earlier.
			String componentIdentifier = value.getComponent().getComponent().getIdentifier();
			result.put(componentIdentifier, value);
		}
		
		return result;
	}
		
	private List<DynamicValue> getDynamicValues(List<DynamicGuiComponent> components) {
		List<DynamicValue> result = new ArrayList<DynamicValue>();
		if (components != null) {
			for (DynamicGuiComponent comp : components) {
				// The checks run in priority order: an object value wins over the string value. A
				// container that has an object value or is itself editable is not descended into.
				if (comp.hasObjectValue()) {
					DynamicValue value = new DynamicValue(comp, comp.getValueAsObject());
					result.add(value);
				} else if(comp.isEditable()) {
					DynamicValue value = new DynamicValue(comp, comp.getValue());
					result.add(value);
				} else if (comp.isContainer()) {
					List<DynamicGuiComponent> children = comp.getChildComponents();
					List<DynamicValue> values = getDynamicValues(children);
					if (values != null) {
						result.addAll(values);
					}
				}
			}
		}
		return result;
	}
	
	public List<DynamicGuiComponent> getEditableComponents() {
		List<DynamicGuiComponent> result = new ArrayList<DynamicGuiComponent>();
		getComponentsRecursively(result,componentsArray, true);
		return result;
	}
	
	public List<DynamicGuiComponent> getAllComponents() {
		List<DynamicGuiComponent> result = new ArrayList<DynamicGuiComponent>();
		getComponentsRecursively(result, componentsArray, false);
		return result;
	}
	
	private void getComponentsRecursively(List<DynamicGuiComponent> result, DynamicGuiComponent[] componentsArray, boolean editableOnly) {
		if (componentsArray != null) {
			for (DynamicGuiComponent comp : componentsArray) {
				// Containers themselves are never added, only their non-container descendants at
				// any depth.
				if (!comp.isContainer()) {
					getComponentForNotContainer(result, editableOnly, comp);
				} else {
					getComponentForContainer(result, editableOnly, comp);
				}
				
			}
		}
	}

	private void getComponentForContainer(List<DynamicGuiComponent> result, boolean editableOnly, DynamicGuiComponent comp) {
		List<DynamicGuiComponent> children = comp.getChildComponents();
		if (children != null) {
			getComponentsRecursively(result,children.toArray(new DynamicGuiComponent[children.size()]), editableOnly);
		}
	}

	private void getComponentForNotContainer(List<DynamicGuiComponent> result, boolean editableOnly, DynamicGuiComponent comp) {
		// With editableOnly false every leaf is kept; with true, only leaves that report
		// isEditable are kept.
		if(editableOnly) {
			if (comp.isEditable()) {
				result.add(comp);
			}
		} else {
			result.add(comp);
		}
	}
	
	

	/**
	 * Pairs a component with the value read from it: a String for editable components, or whatever
	 * getValueAsObject returns.
	 */
	public static class DynamicValue {
		private DynamicGuiComponent component;
		private Object value;
		
		public DynamicValue(DynamicGuiComponent component, Object value) {
			super();
			this.component = component;
			this.value = value;
		}
		
		public DynamicGuiComponent getComponent() {
			return component;
		}
		
		public void setComponent(DynamicGuiComponent component) {
			this.component = component;
		}
		
		public Object getValue() {
			return value;
		}
		
		public void setValue(Object value) {
			this.value = value;
		}

	}
}
