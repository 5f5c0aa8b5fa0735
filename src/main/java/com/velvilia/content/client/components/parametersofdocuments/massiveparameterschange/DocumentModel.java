/*
 * Holds the sort value, name, parent publication and record id of one document row, either read
 * from a ParametersModel or passed in directly; the comparator builds one per row before ordering.
 */
package com.velvilia.content.client.components.parametersofdocuments.massiveparameterschange;

import com.velvilia.content.shared.publication.Publication;

public class DocumentModel {

	String documentName;
	int sort;
	Publication parent;
	String documentId;

	public DocumentModel(ParametersModel documentModel) {
		// A missing or empty "sort" attribute becomes 0 through getIntValue.
		this.sort = MassiveParameterEditorUtils.getIntValue(documentModel, "sort");
		this.documentName = documentModel.getAttribute("document");
		this.parent = (Publication) documentModel.getAttributeAsObject("pub");
		this.documentId = documentModel.getAttribute("recordId");
	}

	/**
	 * This constructor leaves documentId null.
	 */
	public DocumentModel(String document, int sort, Publication parent) {
		this.documentName = document;
		this.sort = sort;
		this.parent = parent;
	}

	/**
	 * @return the documentName
	 */
	public String getDdcumentName() {
		return documentName;
	}

	/**
	 * @return the sort
	 */
	public int getSort() {
		return sort;
	}

	/**
	 * @return the parent
	 */
	public Publication getParent() {
		return parent;
	}

	/**
	 * @return the documentId
	 */
	public String getDocumentId() {
		return documentId;
	}

}
