/*
 * Serializable bean that configures a master record list: a title and whether it is shown, the
 * Column configurations, and the SelectionType, all stored as given.
 */
package com.velvilia.content.shared.dynamicgui.complexwizard;

import com.velvilia.content.shared.config.Column;

import java.io.Serializable;
import java.util.List;

/**
 * Configuration of the master records list of a complex wizard: title, columns and selection type.
 */
public class MasterRecordsListConfig implements Serializable {

	private static final long serialVersionUID = 2625117785012906644L;

	private String title;
	/**
	 * Defaults to false, so the title stays hidden unless setTitleVisible(true) is called.
	 */
	private boolean titleVisible;
	/**
	 * The setter keeps the caller's list reference, so later changes to that list show up here; it
	 * is null until set.
	 */
	private List<Column> columnsConfigs;
	private SelectionType selectionType;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public boolean isTitleVisible() {
		return titleVisible;
	}

	public void setTitleVisible(boolean titleVisible) {
		this.titleVisible = titleVisible;
	}

	public List<Column> getColumnsConfigs() {
		return columnsConfigs;
	}

	public void setColumnsConfigs(List<Column> columnsConfigs) {
		this.columnsConfigs = columnsConfigs;
	}

	public SelectionType getSelectionType() {
		return selectionType;
	}

	public void setSelectionType(SelectionType selectionType) {
		this.selectionType = selectionType;
	}
}
