/*
 * Serializable bean that configures key values for one entity: its identifier, a data type, an
 * editor configuration string, a sort number, and lists of Key and Unit entries.
 */
package com.velvilia.content.shared.keyvalues;

import java.io.Serializable;
import java.util.List;

public class KeyValueConfig implements Serializable {

	private static final long serialVersionUID = 3522352358550370940L;

	private String entityIdentifier;
	private String datatype;
	private String editorConfig;
	/**
	 * Unlike Field and Value, this class does not extend Sortable; sort is a plain int that
	 * defaults to 0.
	 */
	private int sort;
	/**
	 * Both lists are kept by reference and are null until set, so callers must check for null
	 * before iterating.
	 */
	private List<Key> keys;
	private List<Unit> units;

	public KeyValueConfig() {
		super();
	}

	public String getEntityIdentifier() {
		return entityIdentifier;
	}

	public void setEntityIdentifier(String entityIdentifier) {
		this.entityIdentifier = entityIdentifier;
	}

	public String getDatatype() {
		return datatype;
	}

	public void setDatatype(String datatype) {
		this.datatype = datatype;
	}

	public String getEditorConfig() {
		return editorConfig;
	}

	public void setEditorConfig(String editorConfig) {
		this.editorConfig = editorConfig;
	}

	public int getSort() {
		return sort;
	}

	public void setSort(int sort) {
		this.sort = sort;
	}

	public List<Key> getKeys() {
		return keys;
	}

	public void setKeys(List<Key> keys) {
		this.keys = keys;
	}

	public List<Unit> getUnits() {
		return units;
	}

	public void setUnits(List<Unit> units) {
		this.units = units;
	}
}
