/*
 * A grid row record for one document. Apart from the sub-publication list, every value is a string
 * attribute of the underlying ListGridRecord, stored under the same keys that DocumentsGrid uses
 * for its columns and icon formatter. The id lives under "documentIdentifier", the icon name under
 * "iconPath" and the exists flag under "exists" as text, so the getters return whatever those
 * attributes hold, or null when unset.
 */
package com.velvilia.content.client.components.documentsgrid;

import com.smartgwt.client.widgets.grid.ListGridRecord;

import java.util.List;

public class DocumentsModel extends ListGridRecord {

	/**
	 * An ordinary field rather than an attribute, so the grid's columns cannot show it; it stays
	 * null until setSubPublications is called.
	 */
	private List<String> subPublications;

	public DocumentsModel() {
	}

	//realize in base of gridfields
	public String getIconName() {
		return (String) this.getAttribute("iconPath");
	}

	public void setId(String id) {
		// Uses the documentIdentifier key, which is both the grid's identifier column and the
		// value DocumentsGridCallback compares with server ids.
		this.setAttribute("documentIdentifier", id);
	}

	public void setName(String name) {
		this.setAttribute("documentName", name);
	}

	public void setPublicationId(String pubId) {
		this.setAttribute("publicationId", pubId);
	}

	public void setStatus(String stat) {
		this.setAttribute("status", stat);
	}

    public void setStatusId(String statusId) {
        this.setAttribute("statusId", statusId);
    }

    public void setProcess(String process) {
        this.setAttribute("process", process);
    }

    public void setProcessId(String processId) {
        this.setAttribute("processId", processId);
    }

	public void setPublicationName(String publicationName) {
		this.setAttribute("publicationName", publicationName);
	}

	public void setRootPublicationName(String rootPublicationName) {
		this.setAttribute("rootPublicationName", rootPublicationName);
	}

	public void setRootPublicationId(String rootPublicationId) {
		this.setAttribute("rootPublicationId", rootPublicationId);
	}

	public String getId() {
		return (String) this.getAttribute("documentIdentifier");
	}

	public String getName() {
		return (String) this.getAttribute("documentName");
	}

	public String getPublicationId() {
		return (String) this.getAttribute("publicationId");
	}

	public String getStatus() {
		return (String) this.getAttribute("status");
	}

	public String getPublicationName() {
		return (String) this.getAttribute("publicationName");
	}

	public String getRootPublicationName() {
		return (String) this.getAttribute("rootPublicationName");
	}

	public String getRootPublicationId() {
		return (String) this.getAttribute("rootPublicationId");
	}

	public void setIconName(String iconName) {
		this.setAttribute("iconPath", iconName);
	}

	public void setDocumentExists(String documentExists) {
		// Takes text rather than a boolean; DocumentsGrid's map conversion produces "true" or
		// "false".
		this.setAttribute("exists", documentExists);
	}

	public String getDocumentExists() {
		return (String) this.getAttribute("exists");
	}

	public void setSubPublications(List<String> subPublications) {
		// Stores the given list reference as it is.
		this.subPublications = subPublications;
	}

	public List<String> getSubPublications() {
		return subPublications;
	}

    public String getStatusId() {
        return (String) this.getAttribute("statusId");
    }
    
    public String getProcess() {
        return (String) this.getAttribute("process");
    }

    public String getProcessId() {
        return (String) this.getAttribute("processId");
    }

    public boolean getReadOnly() {
        // No setter for readOnly exists here; comparing with Boolean.TRUE turns an absent or null
        // attribute into false.
        return Boolean.TRUE.equals(this.getAttributeAsBoolean("readOnly"));
    }

}
