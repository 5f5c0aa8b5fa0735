/*
 * Configurable search component holding a label, the id of the default entry, the list of search
 * entries, and two flags: one to start minimized and one to search automatically. It extends
 * ConfigurableComponent and adds only these stored values.
 */
package com.velvilia.content.shared.dynamicgui;

import com.velvilia.content.shared.config.ConfigurableComponent;

import java.util.List;

public class Search extends ConfigurableComponent {

	private static final long serialVersionUID = 7737362565799916020L;

	private String label;
	private String defaultId;
	/**
	 * Entries are Sortable, so a caller can order this list by each entry's sort value.
	 */
	private List<SearchEntry> searchEntries;
	private boolean minimized;
	private boolean autoSearch;

	public List<SearchEntry> getSearchEntries() {
		return searchEntries;
	}

	public void setSearchEntries(final List<SearchEntry> searchEntries) {
		this.searchEntries = searchEntries;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(final String label) {
		this.label = label;
	}

	public String getDefaultId() {
		return defaultId;
	}

	public void setDefaultId(final String defaultId) {
		this.defaultId = defaultId;
	}

	public boolean isMinimized() {
		return minimized;
	}

	public void setMinimized(final boolean minimized) {
		this.minimized = minimized;
	}

	public boolean isAutoSearch() {
		return autoSearch;
	}

	public void setAutoSearch(final boolean autoSearch) {
		this.autoSearch = autoSearch;
	}

}
