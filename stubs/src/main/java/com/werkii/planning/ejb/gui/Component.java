/* Stand-in (not the product's code): one component of a dynamic GUI. */
package com.werkii.planning.ejb.gui;

import java.util.ArrayList;
import java.util.List;

public class Component {

    private String identifier;
    private String type;
    private String translation;
    private String tooltip;
    private String config;
    private String controller;
    private String layout;
    private int sort;
    private String width;
    private String height;
    private String rows;
    private String columns;
    private String titleOrientation;
    private boolean visible = true;
    private boolean editable = true;
    private boolean mandatory;
    private boolean defaultTab;
    private String right;
    private String validationExpression;
    private String validationErrorMessage;
    private boolean validateIfEmpty;
    private Values value;
    private String wizardValue;
    private List<Property> properties = new ArrayList<>();
    private List<Item> toolbarItems = new ArrayList<>();
    private List<Component> components = new ArrayList<>();

    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTranslation() {
        return translation;
    }

    public void setTranslation(String translation) {
        this.translation = translation;
    }

    public String getTooltip() {
        return tooltip;
    }

    public void setTooltip(String tooltip) {
        this.tooltip = tooltip;
    }

    public String getConfig() {
        return config;
    }

    public void setConfig(String config) {
        this.config = config;
    }

    public String getController() {
        return controller;
    }

    public void setController(String controller) {
        this.controller = controller;
    }

    public String getLayout() {
        return layout;
    }

    public void setLayout(String layout) {
        this.layout = layout;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public String getWidth() {
        return width;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getRows() {
        return rows;
    }

    public void setRows(String rows) {
        this.rows = rows;
    }

    public String getColumns() {
        return columns;
    }

    public void setColumns(String columns) {
        this.columns = columns;
    }

    public String getTitleOrientation() {
        return titleOrientation;
    }

    public void setTitleOrientation(String titleOrientation) {
        this.titleOrientation = titleOrientation;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isEditable() {
        return editable;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public boolean isMandatory() {
        return mandatory;
    }

    public void setMandatory(boolean mandatory) {
        this.mandatory = mandatory;
    }

    public boolean isDefaultTab() {
        return defaultTab;
    }

    public void setDefaultTab(boolean defaultTab) {
        this.defaultTab = defaultTab;
    }

    public String getRight() {
        return right;
    }

    public void setRight(String right) {
        this.right = right;
    }

    public String getValidationExpression() {
        return validationExpression;
    }

    public void setValidationExpression(String validationExpression) {
        this.validationExpression = validationExpression;
    }

    public String getValidationErrorMessage() {
        return validationErrorMessage;
    }

    public void setValidationErrorMessage(String validationErrorMessage) {
        this.validationErrorMessage = validationErrorMessage;
    }

    public boolean isValidateIfEmpty() {
        return validateIfEmpty;
    }

    public void setValidateIfEmpty(boolean validateIfEmpty) {
        this.validateIfEmpty = validateIfEmpty;
    }

    public Values getValue() {
        return value;
    }

    public void setValue(Values value) {
        this.value = value;
    }

    public String getWizardValue() {
        return wizardValue;
    }

    public void setWizardValue(String wizardValue) {
        this.wizardValue = wizardValue;
    }

    public List<Property> getProperties() {
        return properties;
    }

    public void setProperties(List<Property> properties) {
        this.properties = properties;
    }

    public List<Item> getToolbarItems() {
        return toolbarItems;
    }

    public void setToolbarItems(List<Item> toolbarItems) {
        this.toolbarItems = toolbarItems;
    }

    public List<Component> getComponents() {
        return components;
    }

    public void setComponents(List<Component> components) {
        this.components = components;
    }
}
