/* Stand-in (not the product's code): a key value linked in a complex wizard. */
package com.werkii.planning.ejb.config.complexwizard;

import com.velvilia.pubserver.plugin.entitydata.ContentMetaData;
import com.velvilia.pubserver.plugin.entitydata.KeyValue;

import java.util.ArrayList;
import java.util.List;

public class LinkedKeyValueInfo {

    private KeyValue keyValue;
    private String identifier;
    private String createdKeyValueEntity;
    private boolean selected;
    private boolean created;
    private boolean deleted;
    private List<MasterRecord> masterRecords = new ArrayList<>();
    private ContentMetaData sortMetaData;

    public KeyValue getKeyValue() {
        return keyValue;
    }

    public void setKeyValue(KeyValue keyValue) {
        this.keyValue = keyValue;
    }

    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public String getCreatedKeyValueEntity() {
        return createdKeyValueEntity;
    }

    public void setCreatedKeyValueEntity(String createdKeyValueEntity) {
        this.createdKeyValueEntity = createdKeyValueEntity;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isNew() {
        return created;
    }

    public void setNew(boolean created) {
        this.created = created;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    public List<MasterRecord> getMasterRecords() {
        return masterRecords;
    }

    public void setMasterRecords(List<MasterRecord> masterRecords) {
        this.masterRecords = masterRecords;
    }

    public ContentMetaData getSortMetaData() {
        return sortMetaData;
    }

    public void setSortMetaData(ContentMetaData sortMetaData) {
        this.sortMetaData = sortMetaData;
    }
}
