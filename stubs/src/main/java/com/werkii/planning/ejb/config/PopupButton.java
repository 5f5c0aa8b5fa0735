/* Stand-in (not the product's code): the menu button of a grid. */
package com.werkii.planning.ejb.config;

import java.util.ArrayList;
import java.util.List;

public class PopupButton {

    private String icon;
    private List<MenuList> menus = new ArrayList<>();

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public List<MenuList> getMenus() {
        return menus;
    }

    public void setMenus(List<MenuList> menus) {
        this.menus = menus;
    }
}
