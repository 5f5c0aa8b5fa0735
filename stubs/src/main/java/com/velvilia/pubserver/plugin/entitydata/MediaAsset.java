/* Stand-in (not the product's code): a media asset of a bucket with its media objects (files). */
package com.velvilia.pubserver.plugin.entitydata;

import java.util.List;

public class MediaAsset extends EntityData {

    private static final long serialVersionUID = 1L;

    private String bucketId;
    private Bucket bucket;
    private String entityMediaAssetId;
    private List<MediaObject> mediaObjects;

    public MediaAsset() {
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

    public String getEntityMediaAssetId() {
        return entityMediaAssetId;
    }

    public void setEntityMediaAssetId(String entityMediaAssetId) {
        this.entityMediaAssetId = entityMediaAssetId;
    }

    public List<MediaObject> getMediaObjects() {
        return mediaObjects;
    }

    public void setMediaObjects(List<MediaObject> mediaObjects) {
        this.mediaObjects = mediaObjects;
    }
}
