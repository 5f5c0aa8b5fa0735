/* Stand-in (not the product's code): a cord: a link from a source bucket to a destination bucket (with an optional content bucket). */
package com.velvilia.pubserver.plugin.entitydata;

public class Cord extends EntityData {

    private static final long serialVersionUID = 1L;

    private String entityCordId;
    private Bucket sourceBucket;
    private String sourceBucketId;
    private String sourceLabel;
    private Bucket destinationBucket;
    private String destinationBucketId;
    private String destinationLabel;
    private Bucket contentBucket;

    public Cord() {
    }

    public String getEntityCordId() {
        return entityCordId;
    }

    public void setEntityCordId(String entityCordId) {
        this.entityCordId = entityCordId;
    }

    public Bucket getSourceBucket() {
        return sourceBucket;
    }

    public void setSourceBucket(Bucket sourceBucket) {
        this.sourceBucket = sourceBucket;
    }

    public String getSourceBucketId() {
        return sourceBucketId;
    }

    public void setSourceBucketId(String sourceBucketId) {
        this.sourceBucketId = sourceBucketId;
    }

    public String getSourceLabel() {
        return sourceLabel;
    }

    public void setSourceLabel(String sourceLabel) {
        this.sourceLabel = sourceLabel;
    }

    public Bucket getDestinationBucket() {
        return destinationBucket;
    }

    public void setDestinationBucket(Bucket destinationBucket) {
        this.destinationBucket = destinationBucket;
    }

    public String getDestinationBucketId() {
        return destinationBucketId;
    }

    public void setDestinationBucketId(String destinationBucketId) {
        this.destinationBucketId = destinationBucketId;
    }

    public String getDestinationLabel() {
        return destinationLabel;
    }

    public void setDestinationLabel(String destinationLabel) {
        this.destinationLabel = destinationLabel;
    }

    public Bucket getContentBucket() {
        return contentBucket;
    }

    public void setContentBucket(Bucket contentBucket) {
        this.contentBucket = contentBucket;
    }
}
