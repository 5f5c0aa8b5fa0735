/*
 * Loads missing buckets for plannings through one shared BucketsLoader and applies the results. A
 * loaded bucket is set on the child planning. When the call is for a child, the same bucket is
 * also copied to the parent real-grid planning if both refer to the same bucket. A load starts
 * only when the planning has no bucket yet.
 */
package com.velvilia.content.client.components.planning.briefing.missingbuckethelper;

import com.velvilia.content.client.components.planning.bucketsloader.BucketsLoader;
import com.velvilia.content.client.components.planning.bucketsloader.MissingBucketUpdater;
import com.velvilia.content.client.utils.Optional;
import com.velvilia.content.shared.bucket.Bucket;
import com.velvilia.content.shared.planning.Planning;

import java.util.List;

public class MissingBucketHelper {

    /**
     * One loader instance is shared by every static call.
     */
    private static BucketsLoader bucketLoader = new BucketsLoader();

    private MissingBucketHelper() {
    }

    public static void loadBucket(Planning planning, MissingBucketUpdater updater) {
        bucketLoader.loadBucketForSelectedRecord(planning, updater);
    }

    /**
     * Only the first loaded bucket is used. A null or empty result leaves the planning unchanged.
     */
    private static void setBucketToPlanning(Planning planning, List<Bucket> loadedBuckets) {
        if (!Optional.isNullOrEmpty(loadedBuckets)) {
            planning.setBucket(loadedBuckets.get(0));
        }
    }

    /**
     * All three checks must pass, and each needs a non-null value on the child. The parent then
     * gets the child's bucket object.
     */
    private static void setBucketToRealGridIfChildHasTheSameBucket(Planning childPlanning, Planning parentPlanning) {
        if (checkBucketId(childPlanning, parentPlanning) && checkBucketEntityIdentifier(childPlanning, parentPlanning) && checkBucketEntityModel(childPlanning, parentPlanning)) {
            parentPlanning.setBucket(childPlanning.getBucket());
        }
    }

    private static boolean checkBucketEntityModel(Planning childPlanning, Planning parentPlanning) {
        return (childPlanning.getBucketEntityModel() != null) && (childPlanning.getBucketEntityModel().equals(parentPlanning.getBucketEntityModel()));
    }

    private static boolean checkBucketEntityIdentifier(Planning childPlanning, Planning parentPlanning) {
        return (childPlanning.getBucketEntityIdentifier() != null) && (childPlanning.getBucketEntityIdentifier().equals(parentPlanning.getBucketEntityIdentifier()));
    }

    private static boolean checkBucketId(Planning childPlanning, Planning parentPlanning) {
        return (childPlanning.getBucketId() != null) && (childPlanning.getBucketId().equals(parentPlanning.getBucketId()));
    }

    /**
     * When forChild is false, only the child planning receives the bucket and the parent planning
     * is not touched.
     */
    public static void setLoadedMissingBucketOfPlanning(List<Bucket> loadedBuckets, Planning childPlanning, Planning parenPlanning, boolean forChild) {
        setBucketToPlanning(childPlanning, loadedBuckets);
        if (forChild) {
            setBucketToRealGridIfChildHasTheSameBucket(childPlanning, parenPlanning);
        }
    }

    public static void loadMissingBucketOfPlanning(Planning planning, MissingBucketUpdater updater) {
        // Plannings that already have a bucket are skipped, so repeat calls start no extra loads.
        if (planning.getBucket() == null) {
            MissingBucketHelper.loadBucket(planning, updater);
        }
    }
}
