/* Stand-in (not the product's code): the details part of a panel, its GUI named by config. */
package com.werkii.planning.ejb.gui;

public class Details {

    private String config;
    private String width;
    private boolean visible = true;
    private String minimized;

    public String getConfig() {
        return config;
    }

    public void setConfig(String config) {
        this.config = config;
    }

    public String getWidth() {
        return width;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public String getMinimized() {
        return minimized;
    }

    public void setMinimized(String minimized) {
        this.minimized = minimized;
    }
}
