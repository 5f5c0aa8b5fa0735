/* Stand-in (not the product's code): the context menu of a grid. */
package com.werkii.planning.ejb.config;

import java.util.ArrayList;
import java.util.List;

public class PopupMenu {

    private List<MenuList> menus = new ArrayList<>();

    public List<MenuList> getMenus() {
        return menus;
    }

    public void setMenus(List<MenuList> menus) {
        this.menus = menus;
    }
}
