/*
 * Holds the setup of one dynamic GUI item as plain fields with getters and setters. It covers how
 * the item looks (label, translation id, icon and icon size, alignment), what it does (action,
 * enabled, parameters, plugin, controller, wizard call) and who may use it (roles, menu filters).
 * Child items sit in subItems, which is of the same type, so the items form a tree. It has no
 * logic beyond exposing its sort value through Sortable.
 */
package com.velvilia.content.shared.dynamicgui;

import com.velvilia.content.shared.config.MenuFilters;
import com.velvilia.content.shared.wizard.WizardCallConfiguration;

import java.io.Serializable;
import java.util.List;

/**
 * A toolbar or context menu item of a dynamic GUI, ordered by its sort position.
 */
public class Item extends Sortable implements Serializable {

	/**
	 * Kept fixed so that streams written before a field change still deserialize; changing it
	 * makes those streams fail with InvalidClassException.
	 */
	private static final long serialVersionUID = 8827410560683313092L;

	private String identifier;
	private String label;
	private String translation;
	private String icon;
	/**
	 * The icon size is an int, so it reads 0 when never set.
	 */
	private int iconWidth;
	private int iconHeight;
	/**
	 * This is false until it is set.
	 */
	private boolean showLabel;
	private String align;
	/**
	 * This position is returned by getSort, which overrides Sortable's method.
	 */
	private int sort;
	private String action;
	private String enabled;
	private String parameters;
	private String pluginName;
	private String controller;
	private List<Role> roles;
	/**
	 * Children are items of the same type, so menus can nest to any depth; this is null until set.
	 */
	private List<Item> subItems;
	private MenuFilters menuFilters;
	/**
	 * These fields are not transient, so a non-null MenuFilters or WizardCallConfiguration held
	 * here must itself be serializable, or serializing the item fails.
	 */
	private WizardCallConfiguration wizardCallConfiguration;

	public String getIdentifier() {
		return identifier;
	}

	public void setIdentifier(String identifier) {
		this.identifier = identifier;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getTranslation() {
		return translation;
	}

	public void setTranslation(String translation) {
		this.translation = translation;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public int getIconWidth() {
		return iconWidth;
	}

	public void setIconWidth(int iconWidth) {
		this.iconWidth = iconWidth;
	}

	public int getIconHeight() {
		return iconHeight;
	}

	public void setIconHeight(int iconHeight) {
		this.iconHeight = iconHeight;
	}

	/**
	 * A boolean exposed through get rather than is; JavaBeans introspection accepts both forms.
	 */
	public boolean getShowLabel() {
		return showLabel;
	}

	public void setShowLabel(boolean showLabel) {
		this.showLabel = showLabel;
	}

	public String getAlign() {
		return align;
	}

	public void setAlign(String align) {
		this.align = align;
	}

	/**
	 * Returns the sort field, so this value is what Sortable reads.
	 */
	@Override
	public int getSort() {
		return sort;
	}

	public void setSort(int sort) {
		this.sort = sort;
	}

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public String getEnabled() {
		return enabled;
	}

	public void setEnabled(String enabled) {
		this.enabled = enabled;
	}

	public String getParameters() {
		return parameters;
	}

	public void setParameters(String parameters) {
		this.parameters = parameters;
	}

	public String getPluginName() {
		return pluginName;
	}

	public void setPluginName(String pluginName) {
		this.pluginName = pluginName;
	}

	public String getController() {
		return controller;
	}

	public List<Role> getRoles() {
		return roles;
	}

	public void setRoles(List<Role> roles) {
		this.roles = roles;
	}

	/**
	 * Returns the stored list itself, not a copy, so changes made through it change this item.
	 */
	public List<Item> getSubItems() {
		return subItems;
	}

	public void setSubItems(List<Item> subItems) {
		this.subItems = subItems;
	}

	public MenuFilters getMenuFilters() {
		return menuFilters;
	}

	public void setMenuFilters(MenuFilters menuFilters) {
		this.menuFilters = menuFilters;
	}

	public WizardCallConfiguration getWizardCallConfiguration() {
		return wizardCallConfiguration;
	}

	public void setWizardCallConfiguration(WizardCallConfiguration wizardCallConfiguration) {
		this.wizardCallConfiguration = wizardCallConfiguration;
	}
}
