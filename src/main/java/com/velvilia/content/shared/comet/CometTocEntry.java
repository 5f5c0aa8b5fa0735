package com.velvilia.content.shared.comet;

import java.io.Serializable;

/**
 * CometTocEntry connects Comet palcholder with layout/query pairs (publication - document pair).
 * CometTocEntry has a fields describing placeholder location within document.
 */
public class CometTocEntry implements Serializable {
	
	/** Serial ID */
	private static final long serialVersionUID = 1862666907484030322L;

	/**
	 * Id of the entry.
	 */
	private int id;
	
	/**
	 * Comet project
	 */
	private String project;
	
	/**
	 * Comet document
	 */
	private String document;
	
	/**
	 * Comet path
	 */
	private String path;
	
	/**
	 * Correlates publication with Content Repository 
	 */
	private String publication;
	
	/**
	 * Id that identifies document in planner database
	 */
	private String publicationPlannerDocumentId;
	
	/** 
	 * Id of the placeholder.
	 */
	private int placeholderId;
	
	/**
	 * The first Database record ID.
	 */
	private int recordId;
	
	/**
	 * The second database record ID.
	 */
	private int recordId2;
	
	/**
	 * The third database record ID.
	 */
	private int recordId3;
	
	/**
	 * String database record ID.
	 */
	private String recordStringId;
	
	/** Placeholder parameter, such as scale/crop in InDesign */
	private String placeholderInfo1;
	
	/** Placeholder parameter for calculation (loaded from InDesign) */
	private String placeholderInfo2;
	
	/**
	 * Every field of this class is copied one by one in CometTocUtils.convertToServerTocEntry. A
	 * new field that is not added there is dropped during conversion.
	 */
	private String objectId;
	
	private String objectGroupId;
	
	private String objectEntityId;
	
	private String objectEntityClass;
	
	private String parentObjectId;
	
	private String parentObjectGroupId;
	
	private String parentObjectEntityId;
	
	private String parentObjectEntityClass;
	
	/**
	 * Language and country are free strings that are never validated or normalised here.
	 */
	private String language;
	
	private String country;
	
	private String well;
	
	private String assortment;
	
	private int pagenum;
	
	/**
	 * This value is stored independently. Nothing in this class derives it from pagenum, so both
	 * must be set by the caller.
	 */
	private int pageNumPlusStartPage;
	
	private String sectionPrefix;
	
	/**
	 * This flag is independent of sectionPrefix; setting a prefix does not turn it on.
	 */
	private boolean usePrefix;
	
	private String layer;
	
	/**
	 * This is kept as a String, not a Date. Its format is whatever the caller stores, and it is
	 * passed unchanged to the server entry.
	 */
	private String createdOn;

	/**
	 * Getter for id.
	 * @see #id
	 * @return id of comet entry
	 */
	public int getId() {
		// This returns 0 until setId is called, because int fields default to 0. The same holds
		// for placeholderId, recordId, recordId2, recordId3, pagenum and pageNumPlusStartPage, so
		// 0 cannot be told apart from "not set".
		return id;
	}

	/**
	 * Setter for id.
	 * @see #id
	 * @param id
	 */
	public void setId(int id) {
		this.id = id;
	}

	/**
	 * Getter for project.
	 * @see #project
	 * @return
	 */
	public String getProject() {
		return project;
	}

	/**
	 * Setter for project.
	 * @see #project
	 * @param project
	 */
	public void setProject(String project) {
		this.project = project;
	}

	/**
	 * Getter for document.
	 * @see #document
	 * @return
	 */
	public String getDocument() {
		return document;
	}

	/**
	 * Setter for documnet.
	 * @see #document
	 * @param document
	 */
	public void setDocument(String document) {
		this.document = document;
	}

	/**
	 * Getter for path.
	 * @see #path
	 * @return
	 */
	public String getPath() {
		return path;
	}

	/**
	 * Setter for path.
	 * @see #path
	 * @param path
	 */
	public void setPath(String path) {
		this.path = path;
	}

	/**
	 * Getter for publication reference.
	 * @see #publication
	 * @return
	 */
	public String getPublication() {
		return publication;
	}

	/**
	 * Setter for publication reference.
	 * @see #publication
	 * @param publication
	 */
	public void setPublication(String publication) {
		this.publication = publication;
	}


	public String getPublicationPlannerDocumentId() {
		return publicationPlannerDocumentId;
	}

	public void setPublicationPlannerDocumentId(String publicationPlannerDocumentId) {
		this.publicationPlannerDocumentId = publicationPlannerDocumentId;
	}

	/**
	 * getter for placeholderId.
	 * @see #placeholderId
	 * @return
	 */
	public int getPlaceholderId() {
		return placeholderId;
	}

	/**
	 * Setter for placeholderId.
	 * @see #placeholderId
	 * @param placeholderId
	 */
	public void setPlaceholderId(int placeholderId) {
		this.placeholderId = placeholderId;
	}

	/**
	 * getter for recordId.
	 * @see #recordId
	 * @return
	 */
	public int getRecordId() {
		return recordId;
	}

	/**
	 * Setter for recordId.
	 * @see #recordId
	 * @param recordId
	 */
	public void setRecordId(int recordId) {
		this.recordId = recordId;
	}

	/**
	 * getter for recordId2.
	 * @see #recordId2
	 * @return
	 */
	public int getRecordId2() {
		return recordId2;
	}

	/**
	 * Setter for recordId2.
	 * @see #recordId2
	 * @param recordId2
	 */
	public void setRecordId2(int recordId2) {
		this.recordId2 = recordId2;
	}

	/**
	 * getter for recordId3.
	 * @see #recordId3
	 * @return
	 */
	public int getRecordId3() {
		return recordId3;
	}

	/**
	 * Setter for recordId3.
	 * @see #recordId3
	 * @param recordId3
	 */
	public void setRecordId3(int recordId3) {
		this.recordId3 = recordId3;
	}

	/**
	 * Getter for recordStringId.
	 * @return string record ID.
	 */
	public String getRecordStringId() {
		// This sits alongside the three int record IDs, and nothing here decides which of them is
		// meaningful.
		return recordStringId;
	}

	/**
	 * Setter for recordStringId.
	 * @param recordStringId string record ID.
	 */
	public void setRecordStringId(String recordStringId) {
		this.recordStringId = recordStringId;
	}

	/**
	 * Getter for placeholderInfo1.
	 * @see #placeholderInfo1
	 * @return
	 */
	public String getPlaceholderInfo1() {
		return placeholderInfo1;
	}

	/**
	 * Setter for placeholderInfo1.
	 * @see #placeholderInfo1
	 * @param placeholderInfo1
	 */
	public void setPlaceholderInfo1(String placeholderInfo1) {
		this.placeholderInfo1 = placeholderInfo1;
	}

	/**
	 * Getter for placeholderInfo2.
	 * @see #placeholderInfo2
	 * @return
	 */
	public String getPlaceholderInfo2() {
		return placeholderInfo2;
	}

	/**
	 * Setter for placeholderInfo2.
	 * @see #placeholderInfo2
	 * @param placeholderInfo2
	 */
	public void setPlaceholderInfo2(String placeholderInfo2) {
		this.placeholderInfo2 = placeholderInfo2;
	}

	public String getObjectId() {
		return objectId;
	}

	public void setObjectId(String objectId) {
		this.objectId = objectId;
	}

	public String getObjectGroupId() {
		return objectGroupId;
	}

	public void setObjectGroupId(String objectGroupId) {
		this.objectGroupId = objectGroupId;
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

	public String getParentObjectId() {
		return parentObjectId;
	}

	public void setParentObjectId(String parentObjectId) {
		this.parentObjectId = parentObjectId;
	}

	public String getParentObjectGroupId() {
		return parentObjectGroupId;
	}

	public void setParentObjectGroupId(String parentObjectGroupId) {
		this.parentObjectGroupId = parentObjectGroupId;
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

	/**
	 * Getter for language.
	 * @see #language
	 * @return
	 */
	public String getLanguage() {
		return language;
	}

	/**
	 * Setter for language.
	 * @see #language
	 * @param language
	 */
	public void setLanguage(String language) {
		this.language = language;
	}

	/**
	 * Getter for country.
	 * @see #country
	 * @return
	 */
	public String getCountry() {
		return country;
	}

	/**
	 * Setter for country.
	 * @see #country
	 * @param country
	 */
	public void setCountry(String country) {
		this.country = country;
	}

	/**
	 * Getter for well.
	 * @see #well
	 * @return
	 */
	public String getWell() {
		return well;
	}

	/**
	 * Setter for well.
	 * @see #well
	 * @param well
	 */
	public void setWell(String well) {
		this.well = well;
	}

	/**
	 * Getter for assortment.
	 * @see #assortment
	 * @return
	 */
	public String getAssortment() {
		return assortment;
	}

	/**
	 * Setter for assortment.
	 * @see #assortment
	 * @param assortment
	 */
	public void setAssortment(String assortment) {
		this.assortment = assortment;
	}

	/**
	 * Getter for pagenum.
	 * @see #pagenum
	 * @return
	 */
	public int getPagenum() {
		return pagenum;
	}

	/**
	 * Setter for pagenum.
	 * @see #pagenum
	 * @param pagenum
	 */
	public void setPagenum(int pagenum) {
		this.pagenum = pagenum;
	}

	/**
	 * Getter for pageNumPlusStartPage.
	 * @see #pageNumPlusStartPage
	 * @return
	 */
	public int getPageNumPlusStartPage() {
		return pageNumPlusStartPage;
	}

	/**
	 * Setter for pageNumPlusStartPage.
	 * @see #pageNumPlusStartPage
	 * @param pageNumPlusStartPage
	 */
	public void setPageNumPlusStartPage(int pageNumPlusStartPage) {
		this.pageNumPlusStartPage = pageNumPlusStartPage;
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

	/**
	 * Getter for layer
	 * @see #layer
	 * @return
	 */
	public String getLayer() {
		return layer;
	}

	/**
	 * Setter for layer
	 * @see #layer
	 * @param layer
	 */
	public void setLayer(String layer) {
		this.layer = layer;
	}

	public String getCreatedOn() {
		return createdOn;
	}

	public void setCreatedOn(String createdOn) {
		this.createdOn = createdOn;
	}
	
}
