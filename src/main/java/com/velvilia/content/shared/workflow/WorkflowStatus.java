/*
 * Serializable status entry linking an identifier to a publication and a document, both given as
 * strings, with a description.
 */
package com.velvilia.content.shared.workflow;

import java.io.Serializable;

public class WorkflowStatus implements Serializable {

	private static final long serialVersionUID = 1704668189710190796L;

	private String identifier;
	/**
	 * publication and document are plain strings, not Publication or document objects, so no
	 * lookup or check happens here.
	 */
	private String publication;
	private String document;
	private String description;

	public WorkflowStatus() {
		super();
	}

	public String getIdentifier() {
		return identifier;
	}

	public void setIdentifier(String identifier) {
		this.identifier = identifier;
	}

	public String getPublication() {
		return publication;
	}

	public void setPublication(String publication) {
		this.publication = publication;
	}

	public String getDocument() {
		return document;
	}

	public void setDocument(String document) {
		this.document = document;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}
}
