/* Stand-in (not the product's code): a text of a bucket. */
package com.velvilia.pubserver.plugin.entitydata;

public class Text extends EntityData {

    private static final long serialVersionUID = 1L;

    private String bucketId;
    private Bucket bucket;
    private String entityTextId;
    private String text;
    private ConnectorEntity connectorEntity;

    public Text() {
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

    public String getEntityTextId() {
        return entityTextId;
    }

    public void setEntityTextId(String entityTextId) {
        this.entityTextId = entityTextId;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public ConnectorEntity getConnectorEntity() {
        return connectorEntity;
    }

    public void setConnectorEntity(ConnectorEntity connectorEntity) {
        this.connectorEntity = connectorEntity;
    }
}
