/*
 * Serializable settings for one tab. To the grid-based settings inherited from GridBasedConfig it
 * adds a tab type, translation, visibility flag, data providers, editing and popup-button
 * settings, and its own property list. All members are plain accessors with no validation.
 */
package com.velvilia.content.shared.config;

import com.velvilia.content.client.components.details.DetailType;
import com.velvilia.content.shared.dataprovider.DataProviders;
import com.velvilia.content.shared.dynamicgui.Property;

import java.util.List;

public class TabConfig extends GridBasedConfig {

	private static final long serialVersionUID = 7836902300904094501L;

	private DetailType tabType;

	private String translation;

	/**
	 * A primitive boolean, so it is false until set. PlanningTabConfig keeps visibility as a
	 * String instead.
	 */
	private boolean visible;

	private DataProviders dataProviders;

	private Editing editing;

	private PopupButton popupButton;

	/**
	 * Null until set. Unlike PlanningConfiguration, this class has no lookup by name, so callers
	 * must scan the list themselves.
	 */
	private List<Property> properties;

	/**
	 * @return the translation
	 */
	public String getTranslation() {
		return translation;
	}

	/**
	 * @param translation
	 *            the translation to set
	 */
	public void setTranslation(String translation) {
		this.translation = translation;
	}

	/**
	 * @return the visible
	 */
	public boolean isVisible() {
		return visible;
	}

	/**
	 * @param visible
	 *            the visible to set
	 */
	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	/**
	 * @return the tabType
	 */
	public DetailType getTabType() {
		return tabType;
	}

	/**
	 * @param tabType
	 *            the tabType to set
	 */
	public void setTabType(DetailType tabType) {
		this.tabType = tabType;
	}

	public DataProviders getDataProviders() {
		return dataProviders;
	}

	public void setDataProviders(DataProviders dataProviders) {
		this.dataProviders = dataProviders;
	}

	public Editing getEditing() {
		return editing;
	}

	public void setEditing(Editing editing) {
		this.editing = editing;
	}

	public PopupButton getPopupButton() {
		return popupButton;
	}

	public void setPopupButton(PopupButton popupButton) {
		this.popupButton = popupButton;
	}

	public List<Property> getProperties() {
		return properties;
	}

	public void setProperties(List<Property> properties) {
		this.properties = properties;
	}

}
