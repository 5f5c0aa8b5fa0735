/* Stand-in (not the product's code): settings of a wizard/dialog. */
package com.werkii.planning.ejb.wizard;

import com.werkii.planning.ejb.config.PluginMethod;
import com.werkii.planning.ejb.gui.Gui;

public class WizardConfiguration {

    private String wizardMode;
    private String title;
    private Integer width;
    private Integer height;
    private PluginMethod afterOpenAndRenderMethod;
    private PluginMethod beforeSaveMethod;
    private PluginMethod saveMethod;
    private Gui gui;

    public String getWizardMode() {
        return wizardMode;
    }

    public void setWizardMode(String wizardMode) {
        this.wizardMode = wizardMode;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Integer getWidth() {
        return width;
    }

    public void setWidth(Integer width) {
        this.width = width;
    }

    public Integer getHeight() {
        return height;
    }

    public void setHeight(Integer height) {
        this.height = height;
    }

    public PluginMethod getAfterOpenAndRenderMethod() {
        return afterOpenAndRenderMethod;
    }

    public void setAfterOpenAndRenderMethod(PluginMethod afterOpenAndRenderMethod) {
        this.afterOpenAndRenderMethod = afterOpenAndRenderMethod;
    }

    public PluginMethod getBeforeSaveMethod() {
        return beforeSaveMethod;
    }

    public void setBeforeSaveMethod(PluginMethod beforeSaveMethod) {
        this.beforeSaveMethod = beforeSaveMethod;
    }

    public PluginMethod getSaveMethod() {
        return saveMethod;
    }

    public void setSaveMethod(PluginMethod saveMethod) {
        this.saveMethod = saveMethod;
    }

    public Gui getGui() {
        return gui;
    }

    public void setGui(Gui gui) {
        this.gui = gui;
    }
}
