/*
 * Reuses the buckets tree as a read-only result view: construction drops the inherited selection
 * handler and model-changed registration, and each addBucketListToTree call replaces the tree's
 * whole content with a new bucket list.
 */
package com.velvilia.content.client.components.dataprovidertester.dataprovider.result.bucketresult;

import com.velvilia.content.client.components.dataprovidertester.bucketstree.BucketsTree;
import com.velvilia.content.shared.bucket.Bucket;

import java.util.List;

public class BucketResultTree extends BucketsTree {

	public BucketResultTree(String modelName, String eventIdentifier) {
		super(createFields(), eventIdentifier);
		unregisterEvents();
		setModelName(modelName);
	}

	private void unregisterEvents() {
		selectionChangedHandler.removeHandler();
		dataProvider.unregisterModelChangedEvent();
	}

	public void addBucketListToTree(List<Bucket> buckets) {
		// Clearing first makes repeated calls replace earlier results instead of appending to
		// them; new buckets go under the provider's parent node.
		dataProvider.clearTree();
		dataProvider.addBucketListToTree(buckets, dataProvider.getParentNodeId());
	}
}
