/*
 * Serializable bean for one selectable entry: an identifier, a label with its translation, the
 * stored value and a sort position. It extends Sortable and overrides getSort, so entries are
 * ordered by their own sort field.
 */
package com.velvilia.content.shared.dynamicgui;

import java.io.Serializable;

/**
 * One selectable value of a dynamic GUI component (combo box entry), ordered by its sort position.
 */
public class Value extends Sortable implements Serializable {

	private static final long serialVersionUID = -3361207893440815167L;

	private String identifier;
	private String label;
	private String translation;
	private String value;
	private int sort;

	public String getIdentifier() {
		return identifier;
	}

	public void setIdentifier(String identifier) {
		this.identifier = identifier;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getTranslation() {
		return translation;
	}

	public void setTranslation(String translation) {
		this.translation = translation;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	/**
	 * Reads this class's own sort field; an entry that was never given a position reports 0.
	 */
	@Override
	public int getSort() {
		return sort;
	}

	public void setSort(int sort) {
		this.sort = sort;
	}
}
