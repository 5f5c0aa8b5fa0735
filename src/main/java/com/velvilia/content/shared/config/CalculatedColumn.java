/*
 * Serializable holder that pairs a column id with a list of Method entries and an editable flag.
 * It has only plain getters and setters, with no validation, and it does not copy the list.
 */
package com.velvilia.content.shared.config;

import java.io.Serializable;
import java.util.List;

public class CalculatedColumn implements Serializable {

	private static final long serialVersionUID = 2973589123574555716L;

	private String columnid;
	private List<Method> methods;
	private boolean editable;
	
	public CalculatedColumn() {
		// This restates the field default, so a new instance reports isEditable() false until
		// setEditable(true) is called.
		editable = false;
	}

	public String getColumnid() {
		return columnid;
	}

	public void setColumnid(String columnid) {
		this.columnid = columnid;
	}

	public List<Method> getMethods() {
		return methods;
	}

	public void setMethods(List<Method> methods) {
		this.methods = methods;
	}

	public boolean isEditable() {
		return editable;
	}

	public void setEditable(boolean editable) {
		this.editable = editable;
	}
}
