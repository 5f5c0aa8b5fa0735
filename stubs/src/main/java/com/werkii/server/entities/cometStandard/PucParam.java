/*
 * Stand-in (not the product's code): a publication/document parameter definition.
 */
package com.werkii.server.entities.cometStandard;

import java.io.Serializable;
import java.util.Date;

public class PucParam implements Serializable {

    private static final long serialVersionUID = 1L;

    private int id;
    private String identifier;
    private String name;
    private int type;
    private String groupname;
    private int sort;
    private int deleted;
    private String helptext;
    private int width;
    private int height;
    private int mountofTextfields;
    private int defaultCheckbox;
    private String defaultTextValue;
    private String defaultTextValue2;
    private String defaultTextValue3;
    private int pucparamdropdownID;
    private int pucparamDefaultDDValueID;
    private String entityID;
    private String entityModel;
    private String recordstringID;
    private String createdby;
    private Date createdon;
    private String updatedby;
    private Date updatedon;

    public PucParam() {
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

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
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

    public int getDeleted() {
        return deleted;
    }

    public void setDeleted(int deleted) {
        this.deleted = deleted;
    }

    public String getHelptext() {
        return helptext;
    }

    public void setHelptext(String helptext) {
        this.helptext = helptext;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getMountofTextfields() {
        return mountofTextfields;
    }

    public void setMountofTextfields(int mountofTextfields) {
        this.mountofTextfields = mountofTextfields;
    }

    public int getDefaultCheckbox() {
        return defaultCheckbox;
    }

    public void setDefaultCheckbox(int defaultCheckbox) {
        this.defaultCheckbox = defaultCheckbox;
    }

    public String getDefaultTextValue() {
        return defaultTextValue;
    }

    public void setDefaultTextValue(String defaultTextValue) {
        this.defaultTextValue = defaultTextValue;
    }

    public String getDefaultTextValue2() {
        return defaultTextValue2;
    }

    public void setDefaultTextValue2(String defaultTextValue2) {
        this.defaultTextValue2 = defaultTextValue2;
    }

    public String getDefaultTextValue3() {
        return defaultTextValue3;
    }

    public void setDefaultTextValue3(String defaultTextValue3) {
        this.defaultTextValue3 = defaultTextValue3;
    }

    public int getPucparamdropdownID() {
        return pucparamdropdownID;
    }

    public void setPucparamdropdownID(int pucparamdropdownID) {
        this.pucparamdropdownID = pucparamdropdownID;
    }

    public int getPucparamDefaultDDValueID() {
        return pucparamDefaultDDValueID;
    }

    public void setPucparamDefaultDDValueID(int pucparamDefaultDDValueID) {
        this.pucparamDefaultDDValueID = pucparamDefaultDDValueID;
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
