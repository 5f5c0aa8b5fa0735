/*
 * Finds, for preview, the identifier of a bucket's media asset whose entity identifier matches the
 * one given. The bucket is loaded first because its context is needed to list the media assets of
 * the bucket entity.
 */
package com.velvilia.content.server.briefing;

import com.velvilia.content.server.ServiceLocator;
import com.velvilia.pubserver.plugin.entitydata.Bucket;
import com.velvilia.pubserver.plugin.entitydata.MediaAsset;
import com.velvilia.pubserver.plugin.exception.EntityManagerException;

import java.util.List;

public class BriefingServerUtils {

	private BriefingServerUtils() {
		super();
	}

	public static String getFirstMediaAssetIdentifierForPreview(String sessionId, String bucketModel,
			String bucketIdentifier, String bucketEntityIdentifier, String mediaAssetEntityIdentifier)
			throws EntityManagerException {

		// An empty string, not null, is returned when the list is null or no asset matches.
		String result = "";
		Bucket bucket = ServiceLocator.getFacadeLocal().getBucketFromStringId(sessionId, bucketIdentifier);
		List<MediaAsset> mediaAssets = ServiceLocator.getFacadeLocal().getEntityMediaAssetsOfBucket(sessionId,
				bucketModel, bucketIdentifier, bucketEntityIdentifier, bucket.getContext());
		if (mediaAssets != null) {
			for (MediaAsset mediaAsset : mediaAssets) {
				// The first matching asset wins, and the search stops there.
				if (mediaAsset.getEntityIdentifier().equals(mediaAssetEntityIdentifier)) {
					result = mediaAsset.getIdentifier();
					break;
				}
			}
		}
		return result;
	}

}
