/* Stand-in (not the product's code): a cord entity: which bucket entities it links. */
package com.velvilia.pubserver.entity;

public class EntityCord extends Entity {

    private static final long serialVersionUID = 1L;

    private String sourceBucket;
    private String destinationBucket;
    private String contentBucket;

    public EntityCord() {
    }

    public String getSourceBucket() {
        return sourceBucket;
    }

    public void setSourceBucket(String sourceBucket) {
        this.sourceBucket = sourceBucket;
    }

    public String getDestinationBucket() {
        return destinationBucket;
    }

    public void setDestinationBucket(String destinationBucket) {
        this.destinationBucket = destinationBucket;
    }

    public String getContentBucket() {
        return contentBucket;
    }

    public void setContentBucket(String contentBucket) {
        this.contentBucket = contentBucket;
    }
}
