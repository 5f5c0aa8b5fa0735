/*
 * Serializable holder of a data provider's descriptive fields: identifier, label, entity class,
 * data format, and a set of record, search and market-context strings, all nullable and never
 * validated. DataProviderUtils fills only identifier, label, entity class and data format when
 * converting from the pubserver type; the remaining fields stay null until set through the
 * setters.
 */
package com.velvilia.content.shared.dataprovider;

import java.io.Serializable;

public class DataProvider implements Serializable {
	
	
	/**
	 * Changing this value breaks deserialization of previously serialized instances.
	 */
	private static final long serialVersionUID = 6347274716668191330L;
	/**
	 * The copy constructor lists these same fields in alphabetical order of their getters, which
	 * makes it easy to check that none is missing.
	 */
	private String identifier;
	private String label;
	private String entityClass;
	private String dataformat;
	private String entityId;
	private String resultEntityId;
	private String recordId;
	private String recordGroupId;
	private String searchString;
	private String assortment;
	private String country;
	private String language;
	private String well;
	private String publication;
	private String targetGroup;
	private String market;
	private String documentId;
	
	/**
	 * Leaves every field null; DataProviderUtils.createDataProvider starts from this and fills
	 * four fields.
	 */
	public DataProvider() { }
	
	/**
	 * Copies all seventeen fields from dp through its getters and this object's setters; since
	 * every field is an immutable String, the copy shares no mutable state. dp must be non-null or
	 * the first getter call throws NullPointerException. A field added to the class must also be
	 * copied here, or copies silently keep it null.
	 */
	public DataProvider(DataProvider dp) {
		this.setAssortment(dp.getAssortment());
		this.setCountry(dp.getCountry());
		this.setDataformat(dp.getDataformat());
		this.setDocumentId(dp.getDocumentId());
		this.setEntityClass(dp.getEntityClass());
		this.setEntityId(dp.getEntityId());
		this.setIdentifier(dp.getIdentifier());
		this.setLabel(dp.getLabel());
		this.setLanguage(dp.getLanguage());
		this.setMarket(dp.getMarket());
		this.setPublication(dp.getPublication());
		this.setRecordGroupId(dp.getRecordGroupId());
		this.setRecordId(dp.getRecordId());
		this.setResultEntityId(dp.getResultEntityId());
		this.setSearchString(dp.getSearchString());
		this.setTargetGroup(dp.getTargetGroup());
		this.setWell(dp.getWell());
	}
	
	
	public String getIdentifier() {
		return identifier;
	}
	public void setIdentifier(String identifier) {
		this.identifier = identifier;
	}
	public String getLabel() {
		return label;
	}
	public void setLabel(String label) {
		this.label = label;
	}
	public String getEntityClass() {
		return entityClass;
	}
	public void setEntityClass(String entityClass) {
		this.entityClass = entityClass;
	}
	public String getDataformat() {
		return dataformat;
	}
	public void setDataformat(String dataformat) {
		this.dataformat = dataformat;
	}
	public String getEntityId() {
		return entityId;
	}
	public void setEntityId(String entityId) {
		this.entityId = entityId;
	}
	public String getResultEntityId() {
		return resultEntityId;
	}
	public void setResultEntityId(String resultEntityId) {
		this.resultEntityId = resultEntityId;
	}
	public String getRecordId() {
		return recordId;
	}
	public void setRecordId(String recordId) {
		this.recordId = recordId;
	}
	public String getRecordGroupId() {
		return recordGroupId;
	}
	public void setRecordGroupId(String recordGroupId) {
		this.recordGroupId = recordGroupId;
	}

	public String getSearchString() {
		return searchString;
	}

	public void setSearchString(String searchString) {
		this.searchString = searchString;
	}

	public String getCountry() {
		return country;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public String getLanguage() {
		return language;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	public String getWell() {
		return well;
	}

	public void setWell(String well) {
		this.well = well;
	}

	public String getPublication() {
		return publication;
	}

	public void setPublication(String publication) {
		this.publication = publication;
	}

	public String getTargetGroup() {
		return targetGroup;
	}

	public void setTargetGroup(String targetGroup) {
		this.targetGroup = targetGroup;
	}

	public String getMarket() {
		return market;
	}

	public void setMarket(String market) {
		this.market = market;
	}

	public String getDocumentId() {
		return documentId;
	}

	public void setDocumentId(String documentId) {
		this.documentId = documentId;
	}

	public String getAssortment() {
		return assortment;
	}

	public void setAssortment(String assortment) {
		this.assortment = assortment;
	}
	
	
}
