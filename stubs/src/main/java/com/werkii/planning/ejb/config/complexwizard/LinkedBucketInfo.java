/* Stand-in (not the product's code): a bucket linked in a complex wizard. */
package com.werkii.planning.ejb.config.complexwizard;

import com.velvilia.pubserver.plugin.entitydata.Bucket;

import java.util.ArrayList;
import java.util.List;

public class LinkedBucketInfo {

    private Bucket bucket;
    private String cordEntityId;
    private boolean selected;
    private boolean created;
    private boolean deleted;
    private List<MasterRecord> masterRecords = new ArrayList<>();

    public Bucket getBucket() {
        return bucket;
    }

    public void setBucket(Bucket bucket) {
        this.bucket = bucket;
    }

    public String getCordEntityId() {
        return cordEntityId;
    }

    public void setCordEntityId(String cordEntityId) {
        this.cordEntityId = cordEntityId;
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
}
