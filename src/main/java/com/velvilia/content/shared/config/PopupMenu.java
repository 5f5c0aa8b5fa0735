package com.velvilia.content.shared.config;

import java.io.Serializable;
import java.util.List;

/**
 * The configured context menu of a grid: its menus.
 */
public class PopupMenu implements Serializable {

	private static final long serialVersionUID = 1262432788932591045L;

	private List<Menu> menus;

	public List<Menu> getMenus() {
		return menus;
	}

	public void setMenus(List<Menu> menus) {
		this.menus = menus;
	}
}
