/*
 * Plain mutable holder of the tester's current selection, filled field by field through setters.
 * No value is checked or derived, so any field stays null until it is set.
 */
package com.velvilia.content.client.components.dataprovidertester.dataprovider;

/**
 * What is selected in the data provider tester (the entity record and its label).
 */
public class SelectionInfo {

	private String entityIdentifier;
	private String identifier;
	private String recordGroupIdentifier;
	private String recordIdentifier;
	/**
	 * Display text of the selection, and the one value here that a caller can read back through a
	 * getter.
	 */
	private String label;

	public void setEntityIdentifier(String entityIdentifier) {
		this.entityIdentifier = entityIdentifier;
	}

	public void setIdentifier(String identifier) {
		this.identifier = identifier;
	}

	public void setRecordGroupIdentifier(String recordGroupIdentifier) {
		this.recordGroupIdentifier = recordGroupIdentifier;
	}

	public void setRecordIdentifier(String recordIdentifier) {
		this.recordIdentifier = recordIdentifier;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}
}
