/*
 * Stand-in (not the product's code): a document whose workflow change failed, with the reason.
 */
package com.werkii.server.ejb.cometData.result;

import com.werkii.server.entities.cometStandard.PucDocument;
import com.werkii.server.entities.cometStandard.PucPublication;
import java.io.Serializable;

public class ChangeStatus implements Serializable {

    private static final long serialVersionUID = 1L;

    private PucDocument document;
    private PucPublication publication;
    private String description;

    public ChangeStatus() {
    }

    public PucDocument getDocument() {
        return document;
    }

    public void setDocument(PucDocument document) {
        this.document = document;
    }

    public PucPublication getPublication() {
        return publication;
    }

    public void setPublication(PucPublication publication) {
        this.publication = publication;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
