/*
 * Serializable group of MenuFilter entries plus a string naming how they combine. It has plain
 * accessors only.
 */
package com.velvilia.content.shared.config;

import java.io.Serializable;
import java.util.List;

public class MenuFilters implements Serializable {

	private static final long serialVersionUID = 3035383030542925643L;

	/**
	 * Kept as free text and never parsed here, so its accepted values are decided wherever it is
	 * read.
	 */
	private String logicalCondition;
	private List<MenuFilter> menuFilterList;

	public String getLogicalCondition() {
		return logicalCondition;
	}

	public void setLogicalCondition(String logicalCondition) {
		this.logicalCondition = logicalCondition;
	}

	/**
	 * The accessor name differs from the field name, which matters to anything that maps
	 * properties by field.
	 */
	public List<MenuFilter> getMenuFilters() {
		return menuFilterList;
	}

	public void setMenuFilters(List<MenuFilter> menuFilters) {
		this.menuFilterList = menuFilters;
	}
}
