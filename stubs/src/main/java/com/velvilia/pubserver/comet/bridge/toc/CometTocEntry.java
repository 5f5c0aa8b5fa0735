/* Stand-in (not the product's code): one table-of-contents entry of a comet document (a placed object and where it is). */
package com.velvilia.pubserver.comet.bridge.toc;

import java.io.Serializable;

public class CometTocEntry implements Serializable {

    private static final long serialVersionUID = 1L;

    private int id;
    private String project;
    private String publication;
    private String document;
    private String publicationPlannerDocumentId;
    private int pagenum;
    private int pageNumPlusStartPage;
    private String layer;
    private int placeholderId;
    private String placeholderInfo1;
    private String placeholderInfo2;
    private int recordId;
    private int recordId2;
    private int recordId3;
    private String recordStringId;
    private String objectId;
    private String objectEntityId;
    private String objectEntityClass;
    private String objectGroupId;
    private String parentObjectId;
    private String parentObjectEntityId;
    private String parentObjectEntityClass;
    private String parentObjectGroupId;
    private String language;
    private String country;
    private String assortment;
    private String well;
    private String path;
    private String sectionPrefix;
    private boolean usePrefix;
    private String createdOn;

    public CometTocEntry() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getProject() {
        return project;
    }

    public void setProject(String project) {
        this.project = project;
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

    public String getPublicationPlannerDocumentId() {
        return publicationPlannerDocumentId;
    }

    public void setPublicationPlannerDocumentId(String publicationPlannerDocumentId) {
        this.publicationPlannerDocumentId = publicationPlannerDocumentId;
    }

    public int getPagenum() {
        return pagenum;
    }

    public void setPagenum(int pagenum) {
        this.pagenum = pagenum;
    }

    public int getPageNumPlusStartPage() {
        return pageNumPlusStartPage;
    }

    public void setPageNumPlusStartPage(int pageNumPlusStartPage) {
        this.pageNumPlusStartPage = pageNumPlusStartPage;
    }

    public String getLayer() {
        return layer;
    }

    public void setLayer(String layer) {
        this.layer = layer;
    }

    public int getPlaceholderId() {
        return placeholderId;
    }

    public void setPlaceholderId(int placeholderId) {
        this.placeholderId = placeholderId;
    }

    public String getPlaceholderInfo1() {
        return placeholderInfo1;
    }

    public void setPlaceholderInfo1(String placeholderInfo1) {
        this.placeholderInfo1 = placeholderInfo1;
    }

    public String getPlaceholderInfo2() {
        return placeholderInfo2;
    }

    public void setPlaceholderInfo2(String placeholderInfo2) {
        this.placeholderInfo2 = placeholderInfo2;
    }

    public int getRecordId() {
        return recordId;
    }

    public void setRecordId(int recordId) {
        this.recordId = recordId;
    }

    public int getRecordId2() {
        return recordId2;
    }

    public void setRecordId2(int recordId2) {
        this.recordId2 = recordId2;
    }

    public int getRecordId3() {
        return recordId3;
    }

    public void setRecordId3(int recordId3) {
        this.recordId3 = recordId3;
    }

    public String getRecordStringId() {
        return recordStringId;
    }

    public void setRecordStringId(String recordStringId) {
        this.recordStringId = recordStringId;
    }

    public String getObjectId() {
        return objectId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public String getObjectEntityId() {
        return objectEntityId;
    }

    public void setObjectEntityId(String objectEntityId) {
        this.objectEntityId = objectEntityId;
    }

    public String getObjectEntityClass() {
        return objectEntityClass;
    }

    public void setObjectEntityClass(String objectEntityClass) {
        this.objectEntityClass = objectEntityClass;
    }

    public String getObjectGroupId() {
        return objectGroupId;
    }

    public void setObjectGroupId(String objectGroupId) {
        this.objectGroupId = objectGroupId;
    }

    public String getParentObjectId() {
        return parentObjectId;
    }

    public void setParentObjectId(String parentObjectId) {
        this.parentObjectId = parentObjectId;
    }

    public String getParentObjectEntityId() {
        return parentObjectEntityId;
    }

    public void setParentObjectEntityId(String parentObjectEntityId) {
        this.parentObjectEntityId = parentObjectEntityId;
    }

    public String getParentObjectEntityClass() {
        return parentObjectEntityClass;
    }

    public void setParentObjectEntityClass(String parentObjectEntityClass) {
        this.parentObjectEntityClass = parentObjectEntityClass;
    }

    public String getParentObjectGroupId() {
        return parentObjectGroupId;
    }

    public void setParentObjectGroupId(String parentObjectGroupId) {
        this.parentObjectGroupId = parentObjectGroupId;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getAssortment() {
        return assortment;
    }

    public void setAssortment(String assortment) {
        this.assortment = assortment;
    }

    public String getWell() {
        return well;
    }

    public void setWell(String well) {
        this.well = well;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getSectionPrefix() {
        return sectionPrefix;
    }

    public void setSectionPrefix(String sectionPrefix) {
        this.sectionPrefix = sectionPrefix;
    }

    public boolean isUsePrefix() {
        return usePrefix;
    }

    public void setUsePrefix(boolean usePrefix) {
        this.usePrefix = usePrefix;
    }

    public String getCreatedOn() {
        return createdOn;
    }

    public void setCreatedOn(String createdOn) {
        this.createdOn = createdOn;
    }
}
