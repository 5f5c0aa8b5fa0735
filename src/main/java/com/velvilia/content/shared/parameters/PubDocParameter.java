/*
 * Serializable record of one parameter value attached to a document and a publication: it links
 * the parameter definition, the document info and the publication, holds up to three text values
 * plus a drop-down choice, and keeps creation and update audit data. Every field is set on its own
 * through plain accessors, and nothing checks that the references or values agree with each other.
 */
package com.velvilia.content.shared.parameters;

import com.velvilia.content.shared.documents.DocumentInfo;
import com.velvilia.content.shared.publication.Publication;

import java.io.Serializable;
import java.util.Date;

public class PubDocParameter implements Serializable {

	private static final long serialVersionUID = 851132420083204470L;

	/**
	 * Primitive int, so an instance whose id was never set reads 0 rather than null.
	 */
	private int id;
	private String identifier;
	private String name;
	private String groupname;
	/**
	 * Defaults to 0 when never set, like id, since both are primitive ints.
	 */
	private int sort;
	private Parameter parameter;
	private DocumentInfo document;
	private Publication publication;
	/**
	 * The three value fields are independent strings; nothing here parses them or ties value2 and
	 * value3 to value.
	 */
	private String value;
	private String value2;
	private String value3;
	/**
	 * The drop-down text and its id are set separately, so they can disagree; the id is a boxed
	 * Integer and stays null when no choice is stored, unlike the int id above.
	 */
	private String paramDropDownValue;
	private Integer paramDropDownValueID;
	private String entityID;
	private String entityModel;
	private String recordstringID;
	private String createdby;
	/**
	 * Audit dates are mutable java.util.Date objects stored and returned by reference, so changing
	 * a returned date also changes this record.
	 */
	private Date createdon;
	private String updatedby;
	private Date updatedon;
	/**
	 * False by default; this class never changes it itself, so it is true only after
	 * setValueUpdatedInEditor(true) is called.
	 */
	private boolean valueUpdatedInEditor;

	public PubDocParameter() {
		super();
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getIdentifier() {
		return identifier;
	}

	public void setIdentifier(String identifier) {
		this.identifier = identifier;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getGroupname() {
		return groupname;
	}

	public void setGroupname(String groupname) {
		this.groupname = groupname;
	}

	public int getSort() {
		return sort;
	}

	public void setSort(int sort) {
		this.sort = sort;
	}

	public Parameter getParameter() {
		return parameter;
	}

	public void setParameter(Parameter parameter) {
		this.parameter = parameter;
	}

	public DocumentInfo getDocument() {
		return document;
	}

	public void setDocument(DocumentInfo document) {
		this.document = document;
	}

	public Publication getPublication() {
		return publication;
	}

	public void setPublication(Publication publication) {
		this.publication = publication;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getValue2() {
		return value2;
	}

	public void setValue2(String value2) {
		this.value2 = value2;
	}

	public String getValue3() {
		return value3;
	}

	public void setValue3(String value3) {
		this.value3 = value3;
	}

	public String getParamDropDownValue() {
		return paramDropDownValue;
	}

	public void setParamDropDownValue(String paramDropDownValue) {
		this.paramDropDownValue = paramDropDownValue;
	}

	public Integer getParamDropDownValueID() {
		return paramDropDownValueID;
	}

	public void setParamDropDownValueID(Integer paramDropDownValueID) {
		this.paramDropDownValueID = paramDropDownValueID;
	}

	public String getEntityID() {
		return entityID;
	}

	public void setEntityID(String entityID) {
		this.entityID = entityID;
	}

	public String getEntityModel() {
		return entityModel;
	}

	public void setEntityModel(String entityModel) {
		this.entityModel = entityModel;
	}

	public String getRecordstringID() {
		return recordstringID;
	}

	public void setRecordstringID(String recordstringID) {
		this.recordstringID = recordstringID;
	}

	public String getCreatedby() {
		return createdby;
	}

	public void setCreatedby(String createdby) {
		this.createdby = createdby;
	}

	public Date getCreatedon() {
		return createdon;
	}

	public void setCreatedon(Date createdon) {
		this.createdon = createdon;
	}

	public String getUpdatedby() {
		return updatedby;
	}

	public void setUpdatedby(String updatedby) {
		this.updatedby = updatedby;
	}

	public Date getUpdatedon() {
		return updatedon;
	}

	public void setUpdatedon(Date updatedon) {
		this.updatedon = updatedon;
	}

	public boolean isValueUpdatedInEditor() {
		return valueUpdatedInEditor;
	}

	public void setValueUpdatedInEditor(boolean valueUpdatedInEditor) {
		this.valueUpdatedInEditor = valueUpdatedInEditor;
	}
}
