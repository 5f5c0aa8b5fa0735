/*
 * Serializable grid configuration that extends Sortable. It holds a sort position, the column
 * list, and optional filter, grouping and popup-menu settings, with plain accessors only.
 */
package com.velvilia.content.shared.config;

import com.velvilia.content.shared.dynamicgui.Sortable;

import java.io.Serializable;
import java.util.List;

public class GridBasedConfig extends Sortable implements Serializable {

	private static final long serialVersionUID = -4532195948597829407L;
	/**
	 * This field backs the getSort override below, so the sort order used through Sortable comes
	 * from this stored value. It is 0 when unset.
	 */
	private int sort;
	/**
	 * Null until set, and the list is stored as given without copying.
	 */
	private List<Column> columnsConfigs;
	private Filter filter;
	private Grouping grouping;
	private PopupMenu popupMenu;
	
	@Override
	public int getSort() {
		return sort;
	}
	
	public void setSort(int sort) {
		this.sort = sort;
	}
	
	public List<Column> getColumnsConfigs() {
		return columnsConfigs;
	}
	
	public void setColumnsConfigs(List<Column> columnsConfigs) {
		this.columnsConfigs = columnsConfigs;
	}
	
	public Filter getFilter() {
		return filter;
	}
	
	public void setFilter(Filter filter) {
		this.filter = filter;
	}
	
	public Grouping getGrouping() {
		return grouping;
	}
	
	public void setGrouping(Grouping grouping) {
		this.grouping = grouping;
	}

	public PopupMenu getPopupMenu() {
		return popupMenu;
	}

	public void setPopupMenu(PopupMenu popupMenu) {
		this.popupMenu = popupMenu;
	}
}
