/*
 * Receives the outcome of `BucketsLoader`'s asynchronous bucket request: either the found buckets
 * or the failure.
 */
package com.velvilia.content.client.components.planning.bucketsloader;

import com.velvilia.content.shared.bucket.Bucket;

import java.util.List;

public interface MissingBucketUpdater {

    void setBucketToSelectedRecord(List<Bucket> buckets);

    void onLoadBucketForSelectedRecordFailed(Throwable caught);
}
