/*
 * Serializable description of one menu entry. It covers its label text, mapped name and method,
 * wizard settings, icon path and size, a content-metadata flag and dialog config, free-form
 * parameters, an identifier, optional MenuFilters and a visibility value. All members are plain
 * accessors with no defaults set, so strings and MenuFilters start null, ints start 0 and booleans
 * start false. Nothing here interprets the values, and no member depends on another.
 */
package com.velvilia.content.shared.config;

import java.io.Serializable;

public class MenuItem implements Serializable {

	private static final long serialVersionUID = -7680185483236438627L;

	private String translation;
	private String mappedName;
	private String method;
	private String wizard;
	private String iconPath;
	/**
	 * The icon size is 0 when never set, so a caller that sizes the icon from these values gets a
	 * zero size.
	 */
	private int iconWidth;
	private int iconHeight;
	/**
	 * This boolean and contentMetaDataDialogConfig are independent fields, and nothing here
	 * requires the config string when the flag is true.
	 */
	private boolean contentMetaData;
	private String contentMetaDataDialogConfig;
	/**
	 * A single unparsed string, so any splitting into separate parameters happens where it is
	 * read.
	 */
	private String parameters;
	/**
	 * The setter for this flag is setComplexWizard and the getter is isComplexWizard, even though
	 * the field name itself starts with "is".
	 */
	private boolean isComplexWizard;
	private String identifier;
	private MenuFilters menuFilters;
	/**
	 * Visibility is stored as a String, not a boolean, so it can be null and callers must compare
	 * its text.
	 */
	private String visible;

	public String getTranslation() {
		return translation;
	}

	public void setTranslation(String translation) {
		this.translation = translation;
	}

	public String getMappedName() {
		return mappedName;
	}

	public void setMappedName(String mappedName) {
		this.mappedName = mappedName;
	}

	public String getMethod() {
		return method;
	}

	public void setMethod(String method) {
		this.method = method;
	}

	public String getWizard() {
		return wizard;
	}

	public void setWizard(String wizard) {
		this.wizard = wizard;
	}

	public String getIconPath() {
		return iconPath;
	}

	public void setIconPath(String iconPath) {
		this.iconPath = iconPath;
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

	public boolean isContentMetaData() {
		return contentMetaData;
	}

	public void setContentMetaData(boolean contentMetaData) {
		this.contentMetaData = contentMetaData;
	}

	public String getContentMetaDataDialogConfig() {
		return contentMetaDataDialogConfig;
	}

	public void setContentMetaDataDialogConfig(String contentMetaDataDialogConfig) {
		this.contentMetaDataDialogConfig = contentMetaDataDialogConfig;
	}

	public String getParameters() {
		return parameters;
	}

	public void setParameters(String parameters) {
		this.parameters = parameters;
	}

	public boolean isComplexWizard() {
		return isComplexWizard;
	}

	public void setComplexWizard(boolean isComplexWizard) {
		this.isComplexWizard = isComplexWizard;
	}

	public String getIdentifier() {
		return identifier;
	}

	public void setIdentifier(String identifier) {
		this.identifier = identifier;
	}

	public MenuFilters getMenuFilters() {
		return menuFilters;
	}

	public void setMenuFilters(MenuFilters menuFilters) {
		this.menuFilters = menuFilters;
	}

	public String getVisible() {
		return visible;
	}

	public void setVisible(String visible) {
		this.visible = visible;
	}

}
