/*
 * Stand-in (not the product's code): a product (record) selected for a document page.
 */
package com.werkii.server.entities.cometStandard;

import java.io.Serializable;
import java.util.Date;

public class CometProductSelection implements Serializable {

    private static final long serialVersionUID = 1L;

    private Integer id;
    private String label;
    private String path;
    private int type;
    private Integer recordId;
    private Integer recordId2;
    private Integer recordId3;
    private String recordStringid;
    private Integer templateId;
    private String templateName;
    private Integer panelstatement;
    private String documentId;
    private Integer pageId;
    private Integer groupId;
    private Integer sort;
    private boolean deleted;
    private String createdby;
    private Date createdon;
    private String updatedby;
    private Date updatedon;

    public CometProductSelection() {
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Integer getRecordId() {
        return recordId;
    }

    public void setRecordId(Integer recordId) {
        this.recordId = recordId;
    }

    public Integer getRecordId2() {
        return recordId2;
    }

    public void setRecordId2(Integer recordId2) {
        this.recordId2 = recordId2;
    }

    public Integer getRecordId3() {
        return recordId3;
    }

    public void setRecordId3(Integer recordId3) {
        this.recordId3 = recordId3;
    }

    public String getRecordStringid() {
        return recordStringid;
    }

    public void setRecordStringid(String recordStringid) {
        this.recordStringid = recordStringid;
    }

    public Integer getTemplateId() {
        return templateId;
    }

    public void setTemplateId(Integer templateId) {
        this.templateId = templateId;
    }

    public String getTemplateName() {
        return templateName;
    }

    public void setTemplateName(String templateName) {
        this.templateName = templateName;
    }

    public Integer getPanelstatement() {
        return panelstatement;
    }

    public void setPanelstatement(Integer panelstatement) {
        this.panelstatement = panelstatement;
    }

    public String getDocumentId() {
        return documentId;
    }

    public void setDocumentId(String documentId) {
        this.documentId = documentId;
    }

    public Integer getPageId() {
        return pageId;
    }

    public void setPageId(Integer pageId) {
        this.pageId = pageId;
    }

    public Integer getGroupId() {
        return groupId;
    }

    public void setGroupId(Integer groupId) {
        this.groupId = groupId;
    }

    public Integer getSort() {
        return sort;
    }

    public void setSort(Integer sort) {
        this.sort = sort;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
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
