package com.velvilia.content.shared.config;

import java.io.Serializable;

/**
 * Configured record filter of a grid: when active, only records whose filter field has the filter value
 * are shown.
 */
public class Filter implements Serializable {

	private static final long serialVersionUID = 1967473130046337431L;

	private boolean active;
	private String filterField;
	private String filterValue;

	public boolean isActive() {
		return active;
	}

	public void setActive(boolean active) {
		this.active = active;
	}

	public String getFilterField() {
		return filterField;
	}

	public void setFilterField(String filterField) {
		this.filterField = filterField;
	}

	public String getFilterValue() {
		return filterValue;
	}

	public void setFilterValue(String filterValue) {
		this.filterValue = filterValue;
	}
}
