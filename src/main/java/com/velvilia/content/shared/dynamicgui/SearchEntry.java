/*
 * One selectable entry in a search: identifiers, texts, a data provider name, a config reference
 * and the Gui shown for it, plus a sort value. Extending Sortable lets entries be compared and
 * sorted by that value.
 */
package com.velvilia.content.shared.dynamicgui;

import java.io.Serializable;

public class SearchEntry extends Sortable implements Serializable {
	private static final long serialVersionUID = -8054314093300516064L;

	private String identifier;
	private String translation;
	private String dataprovider;
	private String config;
	private String label;
	private Gui searchGui;
	/**
	 * Defaults to 0, so entries never given a sort value compare equal to each other and come
	 * before any entry with a positive sort.
	 */
	private int sort;

	public String getIdentifier() {
		return identifier;
	}

	public void setIdentifier(final String identifier) {
		this.identifier = identifier;
	}

	public String getTranslation() {
		return translation;
	}

	public void setTranslation(final String translation) {
		this.translation = translation;
	}

	public String getDataprovider() {
		return dataprovider;
	}

	public void setDataprovider(final String dataprovider) {
		this.dataprovider = dataprovider;
	}

	public String getConfig() {
		return config;
	}

	public void setConfig(final String config) {
		this.config = config;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(final String label) {
		this.label = label;
	}

	public Gui getSearchGui() {
		return searchGui;
	}

	public void setSearchGui(final Gui searchGui) {
		this.searchGui = searchGui;
	}

	@Override
	public int getSort() {
		return sort;
	}

	public void setSort(final int sort) {
		this.sort = sort;
	}

}
