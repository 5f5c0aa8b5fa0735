/* Stand-in (not the product's code): one entry of the data a complex wizard saves. */
package com.werkii.planning.ejb.config.complexwizard;

public class ComplexWizardInfo {

    private LinkedBucketInfo linkedBucketInfo;
    private LinkedKeyValueInfo linkedKeyValueInfo;
    private KeyValueSortInfo keyValueSortInfo;
    private MetaDataInfo metaDataInfo;

    public LinkedBucketInfo getLinkedBucketInfo() {
        return linkedBucketInfo;
    }

    public void setLinkedBucketInfo(LinkedBucketInfo linkedBucketInfo) {
        this.linkedBucketInfo = linkedBucketInfo;
    }

    public LinkedKeyValueInfo getLinkedKeyValueInfo() {
        return linkedKeyValueInfo;
    }

    public void setLinkedKeyValueInfo(LinkedKeyValueInfo linkedKeyValueInfo) {
        this.linkedKeyValueInfo = linkedKeyValueInfo;
    }

    public KeyValueSortInfo getKeyValueSortInfo() {
        return keyValueSortInfo;
    }

    public void setKeyValueSortInfo(KeyValueSortInfo keyValueSortInfo) {
        this.keyValueSortInfo = keyValueSortInfo;
    }

    public MetaDataInfo getMetaDataInfo() {
        return metaDataInfo;
    }

    public void setMetaDataInfo(MetaDataInfo metaDataInfo) {
        this.metaDataInfo = metaDataInfo;
    }
}
