package com.velvilia.content.shared.dynamicgui.complexwizard;

import com.velvilia.content.shared.config.Config;
import com.velvilia.content.shared.dynamicgui.Gui;
import com.velvilia.content.shared.plugin.PluginMethod;

import java.io.Serializable;

/**
 * Plain mutable bean for one wizard step. Unset strings and plugin methods are null; the flags are
 * false.
 */
public class WizardConfig extends Config implements Serializable {

    private static final long serialVersionUID = 781130381003334806L;

    /**
     * should the master records list be visible for the given gui step<br/>
     * syntax: [fiter]-[condition]<br/>
     * e.g. [filter_state]-false
     */
    private String masterRecordsVisible;

    /**
     * If the master records are visible, should they be collapsed<br/>
     * syntax: [fiter]-[condition]<br/>
     * e.g. [filter_state]-false
     */
    private String masterRecordsCollapsed;

    /**
     * SPs to execute with the master records button
     */
    private String masterRecordsConfig;

    /**
     * plugin method for checking and processing routine when the user want to
     * go to the next step
     */
    private PluginMethod pluginMethod;

    /**
     * additional gui which should be added to the layout
     */
    private Gui gui;

    /**
     * Both flags default to false when the config never sets them.
     */
    private boolean wizard;
    private boolean checkAssignBtn;

    /**
     * Kept separately from pluginMethod. Either one may be null when not configured.
     */
    private PluginMethod precheckMethod;

    public boolean isCheckAssignBtn() {
        return checkAssignBtn;
    }

    public void setCheckAssignBtn(boolean checkAssignBtn) {
        this.checkAssignBtn = checkAssignBtn;
    }

    /**
     * Returns the raw "[filter]-[condition]" string; it is not parsed here.
     */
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

    public PluginMethod getPluginMethod() {
        return pluginMethod;
    }

    public void setPluginMethod(PluginMethod pluginMethod) {
        this.pluginMethod = pluginMethod;
    }

    public Gui getGui() {
        return gui;
    }

    public void setGui(Gui gui) {
        this.gui = gui;
    }

    public String getMasterRecordsConfig() {
        return masterRecordsConfig;
    }

    public void setMasterRecordsConfig(String masterRecordsConfig) {
        this.masterRecordsConfig = masterRecordsConfig;
    }

    public boolean isWizard() {
        return wizard;
    }

    public void setWizard(boolean wizard) {
        this.wizard = wizard;
    }

    public PluginMethod getPrecheckMethod() {
        return precheckMethod;
    }

    public void setPrecheckMethod(PluginMethod precheckMethod) {
        this.precheckMethod = precheckMethod;
    }

}
