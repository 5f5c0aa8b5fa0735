/* Stand-in (not the product's code): one menu of a popup menu. */
package com.werkii.planning.ejb.config;

import java.util.ArrayList;
import java.util.List;

public class MenuList {

    private String translation;
    private String iconPath;
    private int iconWidth;
    private int iconHeight;
    private boolean createContent;
    private List<MenuItem> menuItems = new ArrayList<>();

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
