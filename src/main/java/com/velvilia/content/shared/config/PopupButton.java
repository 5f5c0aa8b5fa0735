package com.velvilia.content.shared.config;

import java.io.Serializable;
import java.util.List;

/**
 * A configured button that opens a menu: its icon and its menus.
 */
public class PopupButton implements Serializable {

	private static final long serialVersionUID = -4912187311609520653L;

	private String icon;
	private List<Menu> menus;

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public List<Menu> getMenus() {
		return menus;
	}

	public void setMenus(List<Menu> menus) {
		this.menus = menus;
	}
}
