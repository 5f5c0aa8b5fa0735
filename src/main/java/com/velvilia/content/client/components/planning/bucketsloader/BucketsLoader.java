/*
 * Asks the server, asynchronously, for the bucket referenced by a planning and hands the answer to
 * a `MissingBucketUpdater`. The request is a one-element list of search criteria built from the
 * planning's bucket fields and context. On failure the updater is told first, then an error window
 * is shown. A separate helper shows the user a translated warning when a planning has no bucket.
 */
package com.velvilia.content.client.components.planning.bucketsloader;

import com.google.gwt.user.client.rpc.AsyncCallback;
import com.velvilia.content.client.components.errorhandling.ErrorWindow;
import com.velvilia.content.client.services.Services;
import com.velvilia.content.shared.bucket.Bucket;
import com.velvilia.content.shared.bucket.BucketSearchInfo;
import com.velvilia.content.shared.constants.ConstantsLib;
import com.velvilia.content.shared.planning.Planning;
import com.smartgwt.client.util.SC;

import java.util.ArrayList;
import java.util.List;

public class BucketsLoader {

    /**
     * Returns as soon as the request is sent; the updater receives the outcome later through the
     * callback.
     */
    public void loadBucketForSelectedRecord(final Planning planning, final MissingBucketUpdater updater) {
        List<BucketSearchInfo> bucketsToFind = prepareBucketSearchInfo(planning);

        AsyncCallback<List<Bucket>> updateAsyncCallback = new AsyncCallback<List<Bucket>>() {

            @Override
            public void onSuccess(List<Bucket> result) {
                updater.setBucketToSelectedRecord(result);
            }

            @Override
            public void onFailure(Throwable caught) {
                // Called before the error window, so the updater can react even while the window
                // is open.
                updater.onLoadBucketForSelectedRecordFailed(caught);
                ErrorWindow.showErrorWindow(caught);
            }
        };
        Services.SERVICE.getBucketsByIdentifiers(ConstantsLib.SESSION_ID, bucketsToFind, updateAsyncCallback);
    }

    /**
     * Builds exactly one criterion, copying the bucket identifier, entity identifier, model and
     * context from the planning.
     */
    private List<BucketSearchInfo> prepareBucketSearchInfo(Planning planning) {
        List<BucketSearchInfo> result = new ArrayList<BucketSearchInfo>();
        BucketSearchInfo info = new BucketSearchInfo();
        info.setIdentifier(planning.getBucketId());
        info.setEntityIdentifier(planning.getBucketEntityIdentifier());
        info.setModelIdentifier(planning.getBucketEntityModel());
        info.setContext(planning.getContext());
        result.add(info);
        return result;
    }

    public void warnUserBucketNotExistsForPlanning(String planningLabel) {
        // `String.replace` substitutes every literal "%s" in the translated text, and it throws a
        // NullPointerException if `planningLabel` is null.
        SC.say(Services.getTranslations().warning(),
                Services.getTranslations().bucketNotExistsForPlannedRecord().replace("%s", planningLabel));

    }
}
