/* Stand-in (not the product's code): a key value (attribute) of a bucket; may carry a referenced key value (its unit). */
package com.velvilia.pubserver.plugin.entitydata;

public class KeyValue extends EntityData {

    private static final long serialVersionUID = 1L;

    private String bucketId;
    private Bucket bucket;
    private String entityKeyValueId;
    private String dataType;
    private String key;
    private String keyLabel;
    private String keySymbol;
    private KeyValue refKeyValue;
    private String source;
    private String value;

    public KeyValue() {
    }

    public String getBucketId() {
        return bucketId;
    }

    public void setBucketId(String bucketId) {
        this.bucketId = bucketId;
    }

    public Bucket getBucket() {
        return bucket;
    }

    public void setBucket(Bucket bucket) {
        this.bucket = bucket;
    }

    public String getEntityKeyValueId() {
        return entityKeyValueId;
    }

    public void setEntityKeyValueId(String entityKeyValueId) {
        this.entityKeyValueId = entityKeyValueId;
    }

    public String getDataType() {
        return dataType;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getKeyLabel() {
        return keyLabel;
    }

    public void setKeyLabel(String keyLabel) {
        this.keyLabel = keyLabel;
    }

    public String getKeySymbol() {
        return keySymbol;
    }

    public void setKeySymbol(String keySymbol) {
        this.keySymbol = keySymbol;
    }

    public KeyValue getRefKeyValue() {
        return refKeyValue;
    }

    public void setRefKeyValue(KeyValue refKeyValue) {
        this.refKeyValue = refKeyValue;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
