/* Stand-in (not the product's code): the state of a document file (there, opened in a desktop InDesign). */
package com.werkii.planning.ejb.document;

import java.io.Serializable;

public class DocumentStatusInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String documentId;
    private boolean exist;
    private boolean openOnDesktop;

    public DocumentStatusInfo() {
    }

    public DocumentStatusInfo(String documentId, boolean exist, boolean openOnDesktop) {
        this.documentId = documentId;
        this.exist = exist;
        this.openOnDesktop = openOnDesktop;
    }

    public String getDocumentId() {
        return documentId;
    }

    public boolean getExist() {
        return exist;
    }

    public boolean getOpenOnDesktop() {
        return openOnDesktop;
    }
}
