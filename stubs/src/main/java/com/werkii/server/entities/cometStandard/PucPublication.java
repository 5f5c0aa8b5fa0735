/*
 * Stand-in (not the product's code): a publication; publicationId is its parent publication (null at
 * the root), pucDocumentCollection its documents.
 */
package com.werkii.server.entities.cometStandard;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

public class PucPublication implements Serializable {

    private static final long serialVersionUID = 1L;

    private String id;
    private String label;
    private String description;
    private int deleted;
    private Integer sort;
    private PucPublication publicationId;
    private Collection<PucDocument> pucDocumentCollection = new ArrayList<>();

    public PucPublication() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getDeleted() {
        return deleted;
    }

    public void setDeleted(int deleted) {
        this.deleted = deleted;
    }

    public Integer getSort() {
        return sort;
    }

    public void setSort(Integer sort) {
        this.sort = sort;
    }

    public PucPublication getPublicationId() {
        return publicationId;
    }

    public void setPublicationId(PucPublication publicationId) {
        this.publicationId = publicationId;
    }

    /** The publication's documents (a copy: callers add to it). */
    public Collection<PucDocument> getPucDocumentCollection() {
        return new ArrayList<>(pucDocumentCollection);
    }

    public void setPucDocumentCollection(Collection<PucDocument> pucDocumentCollection) {
        this.pucDocumentCollection = new ArrayList<>(pucDocumentCollection);
    }
}
