/*
 * Describes one configured menu as a serializable bean: its title translation id, icon path, icon
 * width and height, two boolean flags and its list of menu items. It has no logic of its own;
 * callers read the values through the getters.
 */
package com.velvilia.content.shared.config;

import java.io.Serializable;
import java.util.List;

/**
 * A configured (sub)menu: title translation, icon and menu items. A "create content" menu gets its items
 * built at runtime from the selected records.
 */
public class Menu implements Serializable {

	private static final long serialVersionUID = -2100915938713003826L;

	private String translation;
	private String iconPath;
	/**
	 * Icon width and height are primitive ints, so a menu configured without them reports 0 for
	 * both.
	 */
	private int iconWidth;
	private int iconHeight;
	private boolean contentMetaData;
	private boolean createContent;
	/**
	 * The list is held by reference without a copy; it is null when no items were set, so callers
	 * that iterate getMenuItems must allow for null.
	 */
	private List<MenuItem> menuItems;

	public String getTranslation() {
		return translation;
	}

	public void setTranslation(String translation) {
		this.translation = translation;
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

	public void setContentMetaData(boolean contentMetaData) {
		this.contentMetaData = contentMetaData;
	}

	public boolean isCreateContent() {
		return createContent;
	}

	public void setCreateContent(boolean createContent) {
		this.createContent = createContent;
	}

	public List<MenuItem> getMenuItems() {
		return menuItems;
	}

	public void setMenuItems(List<MenuItem> menuItems) {
		this.menuItems = menuItems;
	}
}
