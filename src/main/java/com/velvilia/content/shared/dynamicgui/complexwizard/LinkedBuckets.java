/*
 * Serializable settings for linking buckets: the selection type, the cord entities given as
 * strings, the plugin method to call, the columns to show, and the button text. The class only
 * stores and returns these values.
 */
package com.velvilia.content.shared.dynamicgui.complexwizard;

import com.velvilia.content.shared.config.Column;
import com.velvilia.content.shared.plugin.PluginMethod;

import java.io.Serializable;
import java.util.List;

public class LinkedBuckets implements Serializable {

	private static final long serialVersionUID = 3272771421143672122L;

	private SelectionType selectionType;
	private List<String> cordEntities;
	private PluginMethod pluginMethod;
	/**
	 * Columns use the shared config Column type, the same one Grid.fieldsToColumns produces, so a
	 * converted grid field list fits here.
	 */
	private List<Column> columns;
	private String buttonTranslation;

	public SelectionType getSelectionType() {
		return selectionType;
	}

	public void setSelectionType(final SelectionType selectionType) {
		this.selectionType = selectionType;
	}

	public List<String> getCordEntities() {
		return cordEntities;
	}

	public void setCordEntities(final List<String> cordEntities) {
		this.cordEntities = cordEntities;
	}

	public PluginMethod getPluginMethod() {
		return pluginMethod;
	}

	public void setPluginMethod(final PluginMethod pluginMethod) {
		this.pluginMethod = pluginMethod;
	}

	public List<Column> getColumns() {
		return columns;
	}

	public void setColumns(final List<Column> columns) {
		this.columns = columns;
	}

	public String getButtonTranslation() {
		return buttonTranslation;
	}

	public void setButtonTranslation(final String buttonTranslation) {
		this.buttonTranslation = buttonTranslation;
	}

}
