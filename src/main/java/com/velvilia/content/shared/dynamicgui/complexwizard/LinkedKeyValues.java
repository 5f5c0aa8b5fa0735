/*
 * Serializable settings for linking key values: selection type, the key value entities offered, a
 * plugin method, column configs, the button text, the entity for a newly created key value, and
 * the metadata keys to copy. It stores and returns these values without checking them.
 */
package com.velvilia.content.shared.dynamicgui.complexwizard;

import com.velvilia.content.shared.config.Column;
import com.velvilia.content.shared.plugin.PluginMethod;

import java.io.Serializable;
import java.util.List;

public class LinkedKeyValues implements Serializable {

	private static final long serialVersionUID = 3272771421143672122L;

	private SelectionType selectionType;
	private List<String> keyValueEntities;
	private PluginMethod pluginMethod;
	/**
	 * Holds the same Column type as the columns of LinkedBuckets.
	 */
	private List<Column> columnsConfigs;
	private String buttonTranslation;
	/**
	 * Given as a single string, unlike the list of selectable entities above.
	 */
	private String createdKeyValueEntity;
	/**
	 * Each MetaDataKeyToCopy pairs a metadata entity id with a key; the list is null until set.
	 */
	private List<MetaDataKeyToCopy> metaDataKeysToCopy;

	public SelectionType getSelectionType() {
		return selectionType;
	}

	public void setSelectionType(final SelectionType selectionType) {
		this.selectionType = selectionType;
	}

	public List<String> getKeyValueEntities() {
		return keyValueEntities;
	}

	public void setKeyValueEntities(final List<String> keyValueEntities) {
		this.keyValueEntities = keyValueEntities;
	}

	public PluginMethod getPluginMethod() {
		return pluginMethod;
	}

	public void setPluginMethod(final PluginMethod pluginMethod) {
		this.pluginMethod = pluginMethod;
	}

	public List<Column> getColumnsConfigs() {
		return columnsConfigs;
	}

	public void setColumnsConfigs(final List<Column> columnsConfigs) {
		this.columnsConfigs = columnsConfigs;
	}

	public String getButtonTranslation() {
		return buttonTranslation;
	}

	public void setButtonTranslation(final String buttonTranslation) {
		this.buttonTranslation = buttonTranslation;
	}

	public String getCreatedKeyValueEntity() {
		return createdKeyValueEntity;
	}

	public void setCreatedKeyValueEntity(final String createdKeyValueEntity) {
		this.createdKeyValueEntity = createdKeyValueEntity;
	}

	public List<MetaDataKeyToCopy> getMetaDataKeysToCopy() {
		return metaDataKeysToCopy;
	}

	public void setMetaDataKeysToCopy(final List<MetaDataKeyToCopy> metaDataKeysToCopy) {
		this.metaDataKeysToCopy = metaDataKeysToCopy;
	}

}
