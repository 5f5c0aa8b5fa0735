/*
 * Serializable settings for a metadata list: button text, selection type, column configs, a plugin
 * method, the editors offered, the metadata entities to list, and a flag for saving data. Every
 * field is null or false until its setter runs, and nothing is checked or copied.
 */
package com.velvilia.content.shared.dynamicgui.complexwizard;

import com.velvilia.content.shared.config.Column;
import com.velvilia.content.shared.editors.Editor;
import com.velvilia.content.shared.plugin.PluginMethod;

import java.io.Serializable;
import java.util.List;

public class MetaDataListConfig implements Serializable {

	private static final long serialVersionUID = 1L;

	private String buttonTranslation;
	private SelectionType selectionType;
	private List<Column> columnsConfigs;
	private PluginMethod pluginMethod;
	/**
	 * Editor comes from the shared editors package; the list is held as given.
	 */
	private List<Editor> editors;
	/**
	 * MetaDataEntity is the same type KeyValuesListConfig uses for its sort entity.
	 */
	private List<MetaDataEntity> metaDataEntities;
	private boolean saveData;

	public String getButtonTranslation() {
		return buttonTranslation;
	}

	public void setButtonTranslation(final String buttonTranslation) {
		this.buttonTranslation = buttonTranslation;
	}

	public SelectionType getSelectionType() {
		return selectionType;
	}

	public void setSelectionType(final SelectionType selectionType) {
		this.selectionType = selectionType;
	}

	public List<Column> getColumnsConfigs() {
		return columnsConfigs;
	}

	public void setColumnsConfigs(final List<Column> columnsConfigs) {
		this.columnsConfigs = columnsConfigs;
	}

	public PluginMethod getPluginMethod() {
		return pluginMethod;
	}

	public void setPluginMethod(final PluginMethod pluginMethod) {
		this.pluginMethod = pluginMethod;
	}

	public List<Editor> getEditors() {
		return editors;
	}

	public void setEditors(final List<Editor> editors) {
		this.editors = editors;
	}

	public List<MetaDataEntity> getMetaDataEntities() {
		return metaDataEntities;
	}

	public void setMetaDataEntities(final List<MetaDataEntity> metaDataEntities) {
		this.metaDataEntities = metaDataEntities;
	}

	public boolean isSaveData() {
		return saveData;
	}

	public void setSaveData(final boolean saveData) {
		this.saveData = saveData;
	}

}
