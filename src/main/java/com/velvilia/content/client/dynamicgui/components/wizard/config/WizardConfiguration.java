/*
 * Serializable settings bean for a wizard window. Each property is a plain field, stored and
 * returned unchanged with no defaults, so each may be null until it is set. The three plugin
 * methods are only held here; nothing in this class calls them.
 */
package com.velvilia.content.client.dynamicgui.components.wizard.config;

import com.velvilia.content.client.dynamicgui.components.wizard.modes.WizardMode;
import com.velvilia.content.shared.dynamicgui.Gui;
import com.velvilia.content.shared.plugin.PluginMethod;

import java.io.Serializable;

/**
 * Configuration of a wizard window: mode, plugin methods called around opening and saving, title, size and GUI.
 */
public class WizardConfiguration implements Serializable {

	/**
	 * Fixed version id for Java serialization; changing the fields without changing it can break
	 * the reading of older serialized forms.
	 */
	private static final long serialVersionUID = 1L;

	private WizardMode wizardMode;
	private PluginMethod afterOpenAndRenderMethod;
	private PluginMethod beforeSaveMethod;
	private PluginMethod saveMethod;
	private String title;
	/**
	 * Boxed sizes, so null can mean that no size is configured, as distinct from 0.
	 */
	private Integer width;
	private Integer height;
	private Gui gui;

	public WizardConfiguration() {
	}

	public WizardMode getWizardMode() {
		return wizardMode;
	}

	public void setWizardMode(WizardMode wizardMode) {
		this.wizardMode = wizardMode;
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

	public Gui getGui() {
		return gui;
	}

	public void setGui(Gui gui) {
		this.gui = gui;
	}
}
