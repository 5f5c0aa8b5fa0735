/*
 * Models one node of a dynamic GUI tree: configured strings for identity, layout, validation and
 * access right, a set of boolean flags, an optional grid configuration, values, toolbar items and
 * child components. Properties arrive as a list of name/value pairs. getPropertiesMap turns that
 * list into a map once and caches it, and setProperties discards the cache so the next call
 * rebuilds it. Both look-up methods fall back to the list whenever the map has no matching entry.
 */
package com.velvilia.content.shared.dynamicgui;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A component of a dynamic GUI (text field, combo box, grid, tab set, ...) with its children, ordered by
 * its sort position. Besides the configured properties a component keeps a map of properties that can be
 * changed or added at runtime; property look-ups consult that map first, then the configured properties.
 */
public class Component extends Sortable implements Serializable {

	private static final long serialVersionUID = -7012981937760346717L;

	private String identifier;
	private String type;
	private String label;
	private String translation;
	private String tooltip;
	private String config;
	private String controller;
	private String layout;
	private String width;
	private String height;
	private String rows;
	private String columns;
	private String titleOrientation;
	private String validationExpression;
	private String validationErrorMessage;
	private boolean validateIfEmpty;
	private String wizardValue;
	private String right;
	private int sort;
	/**
	 * All the boolean flags default to false, so a component built without configuration is
	 * hidden, not editable, not mandatory, not the default tab, and has canRead and canUpdate
	 * false.
	 */
	private boolean visible;
	private boolean editable;
	private boolean mandatory;
	private boolean defaultTab;
	private boolean canRead;
	private boolean canUpdate;
	/**
	 * Null unless the component was configured with a grid.
	 */
	private Grid gridConfig;
	private Values value;
	private List<Property> properties;
	/**
	 * Null until getPropertiesMap builds it or setPropertiesMap supplies one; while null, both
	 * look-ups search only the list.
	 */
	private Map<String, String> propertiesMap;
	private List<Item> toolbarItems;
	private List<Component> components;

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

	public String getWizardValue() {
		return wizardValue;
	}

	public void setWizardValue(String wizardValue) {
		this.wizardValue = wizardValue;
	}

	/**
	 * @return the access right that controls this component (null if none is configured)
	 */
	public String getRight() {
		return right;
	}

	public void setRight(String right) {
		this.right = right;
	}

	@Override
	public int getSort() {
		return sort;
	}

	public void setSort(int sort) {
		this.sort = sort;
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

	public boolean isCanRead() {
		return canRead;
	}

	public void setCanRead(boolean canRead) {
		this.canRead = canRead;
	}

	public boolean isCanUpdate() {
		return canUpdate;
	}

	public void setCanUpdate(boolean canUpdate) {
		this.canUpdate = canUpdate;
	}

	public Grid getGridConfig() {
		return gridConfig;
	}

	public void setGridConfig(Grid gridConfig) {
		this.gridConfig = gridConfig;
	}

	public Values getValue() {
		return value;
	}

	public void setValue(Values value) {
		this.value = value;
	}

	public List<Property> getProperties() {
		return properties;
	}

	public void setProperties(List<Property> properties) {
		this.properties = properties;
		// Dropping the cached map makes getPropertiesMap rebuild it from the new list; without
		// this, look-ups would keep answering from the old list. Any runtime changes made through
		// the old map are lost here.
		this.propertiesMap = null;
	}

	/**
	 * @return the component's properties by name; built from the configured properties on first use and
	 *         changeable (changes are seen by {@link #getPropertyValue(String)})
	 */
	public Map<String, String> getPropertiesMap() {
		// The map is built only once, so later changes to the same list object, made without
		// calling setProperties, do not show up in an existing map.
		if (propertiesMap == null) {
			// LinkedHashMap keeps the configured order, which is also the order the
			// case-insensitive look-up scans.
			propertiesMap = new LinkedHashMap<String, String>();
			if (properties != null) {
				for (Property property : properties) {
					// Null entries and nameless properties are skipped, and for duplicate names
					// the first wins: with a=1 then a=2 the map holds a=1, matching the
					// first-match list scan in getPropertyValue.
					if (property != null && property.getName() != null && !propertiesMap.containsKey(property.getName())) {
						// A null value is stored under its name, so containsKey becomes true and
						// getPropertyValue then returns null from the map without checking the
						// list.
						propertiesMap.put(property.getName(), property.getValue());
					}
				}
			}
		}
		return propertiesMap;
	}

	public void setPropertiesMap(Map<String, String> propertiesMap) {
		// The given map replaces the cache as it is, even where it disagrees with the list;
		// passing null makes the next getPropertiesMap rebuild from the list.
		this.propertiesMap = propertiesMap;
	}

	/**
	 * @return the value of the property with exactly this name, or null if there is none
	 */
	public String getPropertyValue(String name) {
		// A null name returns null before either source is touched.
		if (name == null) {
			return null;
		}
		// containsKey is used rather than a null check on get, so a name mapped to null hides a
		// list entry with that name. A map that lacks the name still lets the list answer, so
		// omitting a configured property from a supplied map does not remove it.
		if (propertiesMap != null && propertiesMap.containsKey(name)) {
			return propertiesMap.get(name);
		}
		if (properties != null) {
			for (Property property : properties) {
				// The list scan is case-sensitive and returns the first match.
				if (property != null && name.equals(property.getName())) {
					return property.getValue();
				}
			}
		}
		return null;
	}

	/**
	 * @return the value of the property whose name equals this one ignoring case, or null if there is none
	 */
	public String getPropertyValueCaseInsensitive(String name) {
		if (name == null) {
			return null;
		}
		if (propertiesMap != null) {
			// Map entries are scanned in iteration order and the first case-insensitive match
			// wins: with keys Width then WIDTH, a search for width returns the Width value.
			for (Map.Entry<String, String> entry : propertiesMap.entrySet()) {
				if (name.equalsIgnoreCase(entry.getKey())) {
					return entry.getValue();
				}
			}
		}
		// Reached even when a map exists, so a name that no map key matches in any letter case is
		// still found in the configured list.
		if (properties != null) {
			for (Property property : properties) {
				if (property != null && name.equalsIgnoreCase(property.getName())) {
					return property.getValue();
				}
			}
		}
		return null;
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

	/**
	 * Held by reference without a copy; null means no children were set.
	 */
	public void setComponents(List<Component> components) {
		this.components = components;
	}
}
