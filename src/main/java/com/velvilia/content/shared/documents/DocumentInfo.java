/*
 * Carries what is known about one document as a serializable bean. It holds the document's id,
 * name, existence text and icon name, its parent publication as an object, the publication and
 * root publication ids and names, a status and a process each with a label and an id, a list of
 * sub-publication strings, and a sort position. Every field has its own getter and setter, and the
 * class has no logic, so any consistency between related fields is up to whoever fills it.
 */
package com.velvilia.content.shared.documents;

import com.velvilia.content.shared.publication.Publication;

import java.io.Serializable;
import java.util.List;

public class DocumentInfo implements Serializable {

	private static final long serialVersionUID = 6059200768678470619L;

	private String documentId;
	private String documentName;
	/**
	 * A string rather than a boolean, so it holds whatever text it was set to and is null when
	 * unset.
	 */
	private String documentExists;
	private String iconName;
	private Publication parentPublication;
	/**
	 * A primitive int that reads 0 when unset, whereas every other field reads null.
	 */
	private int sort;
	private String publicationId;
	private String publicationName;
	private String rootPublicationId;
	private String rootPublicationName;
	private String status;
	private String statusId;
	/**
	 * Stored and returned by reference, so changes a caller makes to the list are seen through
	 * this object.
	 */
	private List<String> subPublications;
	private String process;
	private String processId;

	/**
	 * A public no-argument constructor lets frameworks create the bean before filling it through
	 * setters; any constructor added later must keep this one.
	 */
	public DocumentInfo() {
		super();
	}

	public String getDocumentId() {
		return documentId;
	}

	public void setDocumentId(String documentId) {
		this.documentId = documentId;
	}

	public String getDocumentName() {
		return documentName;
	}

	public void setDocumentName(String documentName) {
		this.documentName = documentName;
	}

	public String getDocumentExists() {
		return documentExists;
	}

	public void setDocumentExists(String documentExists) {
		this.documentExists = documentExists;
	}

	public String getIconName() {
		return iconName;
	}

	public void setIconName(String iconName) {
		this.iconName = iconName;
	}

	public Publication getParentPublication() {
		return parentPublication;
	}

	public void setParentPublication(Publication parentPublication) {
		this.parentPublication = parentPublication;
	}

	public int getSort() {
		return sort;
	}

	public void setSort(int sort) {
		this.sort = sort;
	}

	public String getPublicationId() {
		return publicationId;
	}

	public void setPublicationId(String publicationId) {
		this.publicationId = publicationId;
	}

	public String getPublicationName() {
		return publicationName;
	}

	public void setPublicationName(String publicationName) {
		this.publicationName = publicationName;
	}

	public String getRootPublicationId() {
		return rootPublicationId;
	}

	public void setRootPublicationId(String rootPublicationId) {
		this.rootPublicationId = rootPublicationId;
	}

	public String getRootPublicationName() {
		return rootPublicationName;
	}

	public void setRootPublicationName(String rootPublicationName) {
		this.rootPublicationName = rootPublicationName;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getStatusId() {
		return statusId;
	}

	public void setStatusId(String statusId) {
		this.statusId = statusId;
	}

	public List<String> getSubPublications() {
		return subPublications;
	}

	public void setSubPublications(List<String> subPublications) {
		this.subPublications = subPublications;
	}

	public String getProcess() {
		return process;
	}

	public void setProcess(String process) {
		this.process = process;
	}

	public String getProcessId() {
		return processId;
	}

	public void setProcessId(String processId) {
		this.processId = processId;
	}
}
