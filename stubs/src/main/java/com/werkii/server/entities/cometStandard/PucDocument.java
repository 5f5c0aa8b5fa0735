/*
 * Stand-in (not the product's code): a document of a publication (publicationId is the publication itself).
 */
package com.werkii.server.entities.cometStandard;

import java.io.Serializable;

public class PucDocument implements Serializable {

    private static final long serialVersionUID = 1L;

    private String id;
    private String label;
    private String label2;
    private int deleted;
    private Integer sort;
    private PucPublication publicationId;

    public PucDocument() {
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

    public String getLabel2() {
        return label2;
    }

    public void setLabel2(String label2) {
        this.label2 = label2;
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
}
