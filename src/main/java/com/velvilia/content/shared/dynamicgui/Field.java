/*
 * Mutable, serializable description of one grid column, kept as plain fields that each have a
 * getter and a setter, except translation, which only has a setter. It extends Sortable and
 * overrides getSort, so columns are ordered by their own sort value. No value is checked.
 */
package com.velvilia.content.shared.dynamicgui;

import java.io.Serializable;

/**
 * A field (column) of a dynamic GUI grid, ordered by its sort position.
 */
public class Field extends Sortable implements Serializable {

	private static final long serialVersionUID = -1370931474380547040L;

	private String field;
	private String label;
	private String translation;
	/**
	 * The width is kept as a String rather than a number, so whatever text the setter receives is
	 * stored unchanged.
	 */
	private String width;
	private String icon;
	private int sort;
	private boolean visible;
	private boolean grouped;
	/**
	 * A plain int that is 0 until it is set; nothing here ties it to the grouped flag.
	 */
	private int groupOrder;
	private boolean dynamic;
	private boolean editable;

	public String getField() {
		return field;
	}

	public void setField(String field) {
		this.field = field;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public void setTranslation(String translation) {
		this.translation = translation;
	}

	public String getWidth() {
		return width;
	}

	public void setWidth(String width) {
		this.width = width;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	/**
	 * Supplies the position that Sortable orders by, reading this class's own sort field; a column
	 * never given a position reports 0.
	 */
	@Override
	public int getSort() {
		return sort;
	}

	public void setSort(int sort) {
		this.sort = sort;
	}

	public boolean isVisible() {
		return visible;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public boolean isGrouped() {
		return grouped;
	}

	public void setGrouped(boolean grouped) {
		this.grouped = grouped;
	}

	public int getGroupOrder() {
		return groupOrder;
	}

	public void setGroupOrder(int groupOrder) {
		this.groupOrder = groupOrder;
	}

	public boolean isDynamic() {
		return dynamic;
	}

	public void setDynamic(boolean dynamic) {
		this.dynamic = dynamic;
	}

	public boolean isEditable() {
		return editable;
	}

	public void setEditable(boolean editable) {
		this.editable = editable;
	}
}
