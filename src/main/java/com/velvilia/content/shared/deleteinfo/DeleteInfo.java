/*
 * Reports the outcome of deleting one record as a serializable bean: the record's identifier,
 * entity identifier and label, a numeric status code, a description and an error message.
 */
package com.velvilia.content.shared.deleteinfo;

import java.io.Serializable;

/**
 * Delete status of one record: status code 0 means the record was deleted, any other code carries an
 * error message.
 */
public class DeleteInfo implements Serializable {

	private static final long serialVersionUID = 8163327506924131740L;

	private String identifier;
	private String entityIdentifier;
	private String label;
	/**
	 * A primitive int, so an instance whose status was never set reads 0, the same code that the
	 * class comment gives for a successful delete.
	 */
	private int statusCode;
	private String description;
	/**
	 * Set independently of statusCode and null unless set; nothing in this class keeps the message
	 * and the code consistent.
	 */
	private String errorMessage;

	public String getIdentifier() {
		return identifier;
	}

	public void setIdentifier(String identifier) {
		this.identifier = identifier;
	}

	public String getEntityIdentifier() {
		return entityIdentifier;
	}

	public void setEntityIdentifier(String entityIdentifier) {
		this.entityIdentifier = entityIdentifier;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public int getStatusCode() {
		return statusCode;
	}

	public void setStatusCode(int statusCode) {
		this.statusCode = statusCode;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}
}
