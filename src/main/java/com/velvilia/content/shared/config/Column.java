/*
 * Per-column configuration on top of ConfigurableComponent. It holds the bound field name, flags
 * for calculated, editable and content-stripping behaviour, and an optional CalculatedColumn
 * definition. It is a plain bean with no logic, and all three flags start false.
 */
package com.velvilia.content.shared.config;

public class Column extends ConfigurableComponent {

	private static final long serialVersionUID = 6179260662522771864L;

	private String field;
	private boolean isCalculated;
	private boolean isEditable;
	private boolean stripContent;
	/**
	 * Stays null until set, and nothing in this class ties it to the isCalculated flag, so either
	 * can be set without the other.
	 */
	private CalculatedColumn calculatedColumn;
	
	/**
	 * All three flags restate their defaults, so a bare Column is neither calculated, editable nor
	 * stripped.
	 */
	public Column() {
		isCalculated = false;
		isEditable = false;
		stripContent = false;
	}
	
	public String getField() {
		return field;
	}
	
	public void setField(String field) {
		this.field = field;
	}
	
	public boolean isCalculated() {
		return isCalculated;
	}
	
	/**
	 * This setter feeds isCalculated(), but its name does not mirror the getter, so any code that
	 * pairs accessors by name must use this exact name.
	 */
	public void setIsCalculatedColumn(boolean isCalculated) {
		this.isCalculated = isCalculated;
	}

	public boolean isEditable() {
		return isEditable;
	}

	public void setEditable(boolean isEditable) {
		this.isEditable = isEditable;
	}

	public CalculatedColumn getCalculatedColumn() {
		return calculatedColumn;
	}

	public void setCalculatedColumn(CalculatedColumn calculatedColumn) {
		this.calculatedColumn = calculatedColumn;
	}

	public boolean isStripContent() {
		return stripContent;
	}

	public void setStripContent(boolean stripContent) {
		this.stripContent = stripContent;
	}
}
