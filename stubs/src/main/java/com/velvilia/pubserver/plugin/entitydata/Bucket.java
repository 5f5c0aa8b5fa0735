/* Stand-in (not the product's code): a bucket (product group, product, ...) of an entity model; may have a parent bucket. */
package com.velvilia.pubserver.plugin.entitydata;

public class Bucket extends EntityData {

    private static final long serialVersionUID = 1L;

    private String entityBucketId;
    private String parentBucketId;
    private Bucket parentBucket;
    private String pageTemplateId;

    public Bucket() {
    }

    public String getEntityBucketId() {
        return entityBucketId;
    }

    public void setEntityBucketId(String entityBucketId) {
        this.entityBucketId = entityBucketId;
    }

    public String getParentBucketId() {
        return parentBucketId;
    }

    public void setParentBucketId(String parentBucketId) {
        this.parentBucketId = parentBucketId;
    }

    public Bucket getParentBucket() {
        return parentBucket;
    }

    public void setParentBucket(Bucket parentBucket) {
        this.parentBucket = parentBucket;
    }

    public String getPageTemplateId() {
        return pageTemplateId;
    }

    public void setPageTemplateId(String pageTemplateId) {
        this.pageTemplateId = pageTemplateId;
    }
}
