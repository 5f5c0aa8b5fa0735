/* Stand-in (not the product's code): a toolbar or context menu item. */
package com.werkii.planning.ejb.gui;

import com.werkii.planning.ejb.config.MenuFilters;

import java.util.ArrayList;
import java.util.List;

public class Item {

    private String identifier;
    private String translation;
    private String icon;
    private int iconWidth;
    private int iconHeight;
    private boolean showLabel;
    private String align;
    private int sort;
    private String action;
    private String controller;
    private String enabled;
    private String parameters;
    private String pluginName;
    private String wizardCallConfiguration;
    private List<Role> roles = new ArrayList<>();
    private MenuFilters menuFilters;
    private List<Item> contextMenuItems = new ArrayList<>();

    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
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

    public String getController() {
        return controller;
    }

    public void setController(String controller) {
        this.controller = controller;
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

    public String getWizardCallConfiguration() {
        return wizardCallConfiguration;
    }

    public void setWizardCallConfiguration(String wizardCallConfiguration) {
        this.wizardCallConfiguration = wizardCallConfiguration;
    }

    public List<Role> getRoles() {
        return roles;
    }

    public void setRoles(List<Role> roles) {
        this.roles = roles;
    }

    public MenuFilters getMenuFilters() {
        return menuFilters;
    }

    public void setMenuFilters(MenuFilters menuFilters) {
        this.menuFilters = menuFilters;
    }

    public List<Item> getContextMenuItems() {
        return contextMenuItems;
    }

    public void setContextMenuItems(List<Item> contextMenuItems) {
        this.contextMenuItems = contextMenuItems;
    }
}
