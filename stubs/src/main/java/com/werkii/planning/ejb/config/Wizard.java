/* Stand-in (not the product's code): settings of a complex wizard. */
package com.werkii.planning.ejb.config;

public class Wizard {

    private String width;
    private String height;
    private String translation;
    private com.werkii.planning.ejb.gui.Gui gui;
    private PluginMethod pluginMethod;
    private PluginMethod checkMethod;
    private String masterRecordsConfig;
    private String masterRecordsVisible;
    private String masterRecordsCollapsed;
    private boolean wizard;
    private boolean checkAssignBtn;

    public String getWidth() {
        return width;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getTranslation() {
        return translation;
    }

    public void setTranslation(String translation) {
        this.translation = translation;
    }

    public com.werkii.planning.ejb.gui.Gui getGui() {
        return gui;
    }

    public void setGui(com.werkii.planning.ejb.gui.Gui gui) {
        this.gui = gui;
    }

    public PluginMethod getPluginMethod() {
        return pluginMethod;
    }

    public void setPluginMethod(PluginMethod pluginMethod) {
        this.pluginMethod = pluginMethod;
    }

    public PluginMethod getCheckMethod() {
        return checkMethod;
    }

    public void setCheckMethod(PluginMethod checkMethod) {
        this.checkMethod = checkMethod;
    }

    public String getMasterRecordsConfig() {
        return masterRecordsConfig;
    }

    public void setMasterRecordsConfig(String masterRecordsConfig) {
        this.masterRecordsConfig = masterRecordsConfig;
    }

    public String getMasterRecordsVisible() {
        return masterRecordsVisible;
    }

    public void setMasterRecordsVisible(String masterRecordsVisible) {
        this.masterRecordsVisible = masterRecordsVisible;
    }

    public String getMasterRecordsCollapsed() {
        return masterRecordsCollapsed;
    }

    public void setMasterRecordsCollapsed(String masterRecordsCollapsed) {
        this.masterRecordsCollapsed = masterRecordsCollapsed;
    }

    public boolean isWizard() {
        return wizard;
    }

    public void setWizard(boolean wizard) {
        this.wizard = wizard;
    }

    public boolean isCheckAssignBtn() {
        return checkAssignBtn;
    }

    public void setCheckAssignBtn(boolean checkAssignBtn) {
        this.checkAssignBtn = checkAssignBtn;
    }
}
