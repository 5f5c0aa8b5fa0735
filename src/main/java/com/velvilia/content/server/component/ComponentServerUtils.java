/*
 * Converts dynamic GUI component trees from the shared client model into the planning gui server
 * classes of the same names. toServerComponent copies a component's settings and recurses through
 * toServerComponents for child components, while the private list and element helpers convert its
 * properties, toolbar items with their roles, and values. Each element converter creates a new
 * server object even for null input, so null elements become empty server objects instead of
 * nulls. Each list helper returns an empty list for a null list and keeps size and order
 * otherwise.
 */
package com.velvilia.content.server.component;

import com.velvilia.content.shared.dynamicgui.Item;
import com.velvilia.content.shared.dynamicgui.Property;
import com.velvilia.content.shared.dynamicgui.Role;
import com.velvilia.content.shared.dynamicgui.Value;
import com.werkii.planning.ejb.gui.Component;
import com.werkii.planning.ejb.gui.Values;

import java.util.ArrayList;
import java.util.List;

public class ComponentServerUtils {

	

	/**
	 * Private constructor, since the class holds only static helpers.
	 */
	private ComponentServerUtils() {
		super();
	}
	
	
	/**
	 * A null component still yields a new, unfilled server Component. Child components go through
	 * toServerComponents, which calls back here, so the whole tree is converted depth first.
	 */
	public static Component toServerComponent(com.velvilia.content.shared.dynamicgui.Component component){
		Component result = new Component();
		
		if(component!=null){
			result.setColumns(component.getColumns());
			result.setComponents(toServerComponents(component.getComponents()));
			result.setConfig(component.getConfig());
			result.setController(component.getController());
			result.setEditable(component.isEditable());
			result.setHeight(component.getHeight());
			result.setIdentifier(component.getIdentifier());
			result.setLayout(component.getLayout());
			result.setMandatory(component.isMandatory());
			result.setProperties(toServerProperties(component.getProperties()));
			result.setRight(component.getRight());
			result.setRows(component.getRows());
			result.setSort(component.getSort());
			result.setTitleOrientation(component.getTitleOrientation());
			result.setToolbarItems(toServerItems(component.getToolbarItems()));
			result.setTooltip(component.getTooltip());
			result.setTranslation(component.getTranslation());
			result.setType(component.getType());
			result.setValidateIfEmpty(component.isValidateIfEmpty());
			result.setValidationErrorMessage(component.getValidationErrorMessage());
			result.setValidationExpression(component.getValidationExpression());
			result.setValue(toServerValue(component.getValue()));
			result.setVisible(component.isVisible());
			result.setWidth(component.getWidth());
			result.setWizardValue(component.getWizardValue());
			
		}
		
		return result;
		
	}

	/**
	 * Keeps size and order, and each element, null included, maps to a new server Property.
	 */
	private static List<com.werkii.planning.ejb.gui.Property> toServerProperties(List<Property> properties) {
		
		List<com.werkii.planning.ejb.gui.Property> result = new ArrayList<>();
		
		if(properties != null){
			
			for(Property property : properties){
				com.werkii.planning.ejb.gui.Property serverProperty = toServerProperty(property);
				result.add(serverProperty);
			}
		}
		
		return result;
	}

	/**
	 * Copies only name and value; a null property gives a server Property with neither set.
	 */
	private static com.werkii.planning.ejb.gui.Property toServerProperty(Property property) {
		com.werkii.planning.ejb.gui.Property result = new com.werkii.planning.ejb.gui.Property();
		
		if(property != null){
			result.setName(property.getName());
			result.setValue(property.getValue());
		}
		
		
		return result;
	}
	
	/**
	 * Converts toolbar items in order, one server Item per entry including null entries; a null
	 * list gives an empty list.
	 */
	private static List<com.werkii.planning.ejb.gui.Item> toServerItems(List<Item> toolbarItems) {
		List<com.werkii.planning.ejb.gui.Item> result = new ArrayList<>();
		
		if(toolbarItems != null){
			
			for(Item item : toolbarItems){
				com.werkii.planning.ejb.gui.Item serverItem = toServerItem(item);
				result.add(serverItem);
			}
		}
		
		return result;
	}

	/**
	 * Item settings are passed through as the getters return them, except roles, which are rebuilt
	 * as server Role objects.
	 */
	private static com.werkii.planning.ejb.gui.Item toServerItem(Item item) {
		com.werkii.planning.ejb.gui.Item result = new com.werkii.planning.ejb.gui.Item();
	
		if(item!=null){
			
			result.setAction(item.getAction());
			result.setAlign(item.getAlign());
			result.setController(item.getController());
			result.setEnabled(item.getEnabled());
			result.setIcon(item.getIcon());
			result.setIconHeight(item.getIconHeight());
			result.setIconWidth(item.getIconWidth());
			result.setIdentifier(item.getIdentifier());
			result.setParameters(item.getParameters());
			result.setPluginName(item.getPluginName());
			result.setRoles(toServerRoles(item.getRoles()));
			result.setShowLabel(item.getShowLabel());
			result.setSort(item.getSort());
			result.setTranslation(item.getTranslation());
		}
		
		return result;
	}

	/**
	 * One server Role per entry, in order; a null list gives an empty list.
	 */
	private static List<com.werkii.planning.ejb.gui.Role> toServerRoles(List<Role> roles) {
		List<com.werkii.planning.ejb.gui.Role> result = new ArrayList<>();
		
		if(roles != null){
			
			for(Role role : roles){
				com.werkii.planning.ejb.gui.Role serverRole = toServerRole(role);
				result.add(serverRole);
			}
		}
		
		return result;
	}

	/**
	 * Only the role name is carried over; a null role becomes a Role with no name set.
	 */
	private static com.werkii.planning.ejb.gui.Role toServerRole(
			Role role) {
		com.werkii.planning.ejb.gui.Role result = new com.werkii.planning.ejb.gui.Role();
		
		if(role!=null){
			result.setRoleName(role.getRoleName());
		}
		
		return result;
	}


	/**
	 * A null Values becomes an empty server Values; the nested list of single values goes through
	 * toServerValues.
	 */
	private static Values toServerValue(com.velvilia.content.shared.dynamicgui.Values value) {
		Values result = new Values();
		
		if(value != null){
			result.setDataProvider(value.getDataProvider());
			result.setDefaultId(value.getDefaultId());
			result.setValue(value.getValue());
			result.setValues(toServerValues(value.getValues()));
		}
		
		return result;
	}


	/**
	 * Keeps size and order of the value entries; a null list gives an empty list.
	 */
	private static List<com.werkii.planning.ejb.gui.Value> toServerValues(List<Value> values) {
		List<com.werkii.planning.ejb.gui.Value> result = new ArrayList<>();
		
		if(values != null){
			for(Value value : values){
				com.werkii.planning.ejb.gui.Value serverValue =	toServerValueSingleValue(value);
				result.add(serverValue);
			}
				
		}
		
		return result;
	}


	/**
	 * Copies identifier, sort, translation and value of one entry; null input gives an empty
	 * server Value.
	 */
	private static com.werkii.planning.ejb.gui.Value toServerValueSingleValue(Value value) {
		com.werkii.planning.ejb.gui.Value result = new com.werkii.planning.ejb.gui.Value();
		
		if(value!=null){
			result.setIdentifier(value.getIdentifier());
			result.setSort(value.getSort());
			result.setTranslation(value.getTranslation());
			result.setValue(value.getValue());
		}
		
		return result;
	}
	
	/**
	 * Public entry point for lists and the other half of the recursion with toServerComponent, so
	 * each nesting level of components adds two calls to the stack.
	 */
	public static List<Component> toServerComponents(List<com.velvilia.content.shared.dynamicgui.Component> components){
		List<Component> result = new ArrayList<>();
		
		if(components!=null){
			for( com.velvilia.content.shared.dynamicgui.Component component : components ){
				Component serverComponent = toServerComponent(component);
				result.add(serverComponent);
			}
			
		}
		return result;
	}
}
