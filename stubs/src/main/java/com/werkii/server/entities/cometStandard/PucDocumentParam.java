/*
 * Stand-in (not the product's code): the value of a parameter on a document.
 */
package com.werkii.server.entities.cometStandard;

import java.io.Serializable;
import java.util.Date;

public class PucDocumentParam implements Serializable {

    private static final long serialVersionUID = 1L;

    private int id;
    private PucDocument documentId;
    private PucParam paramId;
    private String identifier;
    private String name;
    private String groupname;
    private int sort;
    private String value;
    private String value2;
    private String value3;
    private int paramDropDownValueID;
    private String entityID;
    private String entityModel;
    private String recordstringID;
    private String createdby;
    private Date createdon;
    private String updatedby;
    private Date updatedon;

    public PucDocumentParam() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public PucDocument getDocumentId() {
        return documentId;
    }

    public void setDocumentId(PucDocument documentId) {
        this.documentId = documentId;
    }

    public PucParam getParamId() {
        return paramId;
    }

    public void setParamId(PucParam paramId) {
        this.paramId = paramId;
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

    public int getParamDropDownValueID() {
        return paramDropDownValueID;
    }

    public void setParamDropDownValueID(int paramDropDownValueID) {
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
}
