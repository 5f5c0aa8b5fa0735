/* Stand-in (not the product's code): one entry of a menu. */
package com.werkii.planning.ejb.config;

public class MenuItem {

    private String identifier;
    private String translation;
    private String mappedName;
    private String method;
    private String parameters;
    private String wizard;
    private boolean complexWizard;
    private String iconPath;
    private int iconWidth;
    private int iconHeight;
    private String visible;
    private MenuFilters menuFilters;

    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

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

    public String getParameters() {
        return parameters;
    }

    public void setParameters(String parameters) {
        this.parameters = parameters;
    }

    public String getWizard() {
        return wizard;
    }

    public void setWizard(String wizard) {
        this.wizard = wizard;
    }

    public boolean isComplexWizard() {
        return complexWizard;
    }

    public void setComplexWizard(boolean complexWizard) {
        this.complexWizard = complexWizard;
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

    public String getVisible() {
        return visible;
    }

    public void setVisible(String visible) {
        this.visible = visible;
    }

    public MenuFilters getMenuFilters() {
        return menuFilters;
    }

    public void setMenuFilters(MenuFilters menuFilters) {
        this.menuFilters = menuFilters;
    }
}
