/*
 * Serializable container for the planning settings that PlanningConfigUtils.convertConfig fills
 * in: the tab configurations, details, save methods keyed by type, the create-group dialog,
 * calculated columns, properties and default metadata sets. Each field stays null until its setter
 * is called. The only accessor with any logic is a linear lookup of properties by name.
 */
package com.velvilia.content.shared.config;

import com.velvilia.content.shared.dynamicgui.Property;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class PlanningConfiguration implements Serializable {

	private static final long serialVersionUID = 8190011598143577094L;

	private PlanningTab planningTab;

	private PagesTab pagesTab;

	private BriefingTab briefingTab;

	private Details details;

	/**
	 * Keyed by SaveMethodType, so it holds at most one save method per type.
	 */
	private Map<SaveMethodType, SaveMethod> SAVE_METHODS;

	private CreateGroupDialogConfig createGroupDialogConfig;

	private List<CalculatedColumn> calculatedColumns;

	private List<Property> properties;

	private DefaultMetadataSets defaultMetadataSets;

	public CreateGroupDialogConfig getCreateGroupDialogConfig() {
		return createGroupDialogConfig;
	}

	public void setCreateGroupDialogConfig(CreateGroupDialogConfig createGroupDialogConfig) {
		this.createGroupDialogConfig = createGroupDialogConfig;
	}

	public Map<SaveMethodType, SaveMethod> getSAVE_METHODS() {
		return SAVE_METHODS;
	}

	public void setSAVE_METHODS(Map<SaveMethodType, SaveMethod> sAVE_METHODS) {
		SAVE_METHODS = sAVE_METHODS;
	}

	public PlanningTab getPlanningTab() {
		return planningTab;
	}

	public void setPlanningTab(PlanningTab planningTab) {
		this.planningTab = planningTab;
	}

	public PagesTab getPagesTab() {
		return pagesTab;
	}

	public void setPagesTab(PagesTab pagesTab) {
		this.pagesTab = pagesTab;
	}

	public BriefingTab getBriefingTab() {
		return briefingTab;
	}

	public void setBriefingTab(BriefingTab briefingTab) {
		this.briefingTab = briefingTab;
	}

	public List<CalculatedColumn> getCalculatedColumns() {
		return calculatedColumns;
	}

	public void setCalculatedColumns(List<CalculatedColumn> calculatedColumns) {
		this.calculatedColumns = calculatedColumns;
	}

	public List<Property> getProperties() {
		return properties;
	}

	public void setProperties(List<Property> properties) {
		this.properties = properties;
	}

	/**
	 * Scans the properties in order and returns the first whose name equals the argument. It
	 * returns null when nothing matches or the list is null. The name must be non-null because
	 * equals is called on it.
	 */
	public Property getPropertyByName(String name) {
		if (null != properties) {
			for (Property property : properties) {
				if (name.equals(property.getName())) {
					return property;
				}
			}
		}
		return null;
	}

	public Details getDetails() {
		return details;
	}

	public void setDetails(Details details) {
		this.details = details;
	}

	public DefaultMetadataSets getDefaultMetadataSets() {
		return defaultMetadataSets;
	}

	public void setDefaultMetadataSets(DefaultMetadataSets defaultMetadataSets) {
		this.defaultMetadataSets = defaultMetadataSets;
	}
}
