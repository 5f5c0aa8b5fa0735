/*
 * Converts client-side Bucket objects into server plugin Bucket entities, reads buckets through
 * the planning facade, fills client buckets with icon paths and has-children flags, and detects
 * parent loops. The static methods call ServiceLocator on each use, while the instance methods use
 * the facade captured when the object is constructed. The loop check walks each bucket's subtree
 * depth-first through getSubBuckets.
 */
package com.velvilia.content.server.bucket;

import com.velvilia.content.server.ServiceLocator;
import com.velvilia.content.shared.bucket.Bucket;
import com.velvilia.content.shared.context.ContextUtils;
import com.velvilia.pubserver.exception.PubServerException;
import com.velvilia.pubserver.plugin.entitydata.Context;
import com.velvilia.pubserver.plugin.exception.EntityManagerException;
import com.werkii.planning.ejb.PlanningFacadeLocal;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ServerBucketUtils {
	private PlanningFacadeLocal facade;

	/**
	 * The facade is resolved once per instance and reused by setBucketIcon, getIconfForBucket,
	 * setBucketHasChildren and getHasChildren.
	 */
	public ServerBucketUtils(){
		facade = ServiceLocator.getFacadeLocal();
		ServiceLocator.getModelFacade();
	}

	/**
	 * Keeps the order and size of the input; a null element becomes a null entry, because
	 * toServerBucket returns null for it.
	 */
	public static List<com.velvilia.pubserver.plugin.entitydata.Bucket> convertToServerBuckets(List<Bucket> buckets) {
		List<com.velvilia.pubserver.plugin.entitydata.Bucket> result = new ArrayList<com.velvilia.pubserver.plugin.entitydata.Bucket>(
				buckets.size());

		for (Bucket bucket : buckets) {
			com.velvilia.pubserver.plugin.entitydata.Bucket serverBucket = toServerBucket(bucket);
			result.add(serverBucket);
		}
		return result;
	}

	public static com.velvilia.pubserver.plugin.entitydata.Bucket toServerBucket(Bucket bucket) {
		com.velvilia.pubserver.plugin.entitydata.Bucket result = null;
		if (bucket != null) {
			result = new com.velvilia.pubserver.plugin.entitydata.Bucket();
			result.setCreatedBy(bucket.getCreatedBy());
			result.setCreatedOn(bucket.getCreatedOn());
			result.setEntityBucketId(bucket.getEntityIdentifier());
			result.setIdentifier(bucket.getIdentifier());
			result.setLabel(bucket.getLabel());
			// The explicit parentBucketId is preferred, then the parent bucket's identifier,
			// otherwise null; for example, a null parentBucketId with a parent bucket whose
			// identifier is "B7" gives "B7".
			String parentBucketId = bucket.getParentBucketId() != null ? bucket.getParentBucketId()
					: bucket.getParentBucket() != null ? bucket.getParentBucket().getIdentifier() : null;
			result.setParentBucketId(parentBucketId);
			result.setUpdatedBy(bucket.getUpdatedBy());
			result.setUpdatedOn(bucket.getUpdatedOn());
			result.setGroupIdentifier(bucket.getGroupIdentifier());
			result.setContext(ContextUtils.convertToServerContext(bucket.getContext()));
			result.setOrigin(bucket.getOrigin());
			result.setVersion(bucket.getVersion());
			result.setTimestamp(bucket.getTimestamp());
			result.setSequence(bucket.getSequence());
			result.setTemplate(bucket.getTemplate());
			result.setPageTemplateId(bucket.getPageTemplateId());
		}
		return result;
	}

	public static com.velvilia.pubserver.plugin.entitydata.Bucket getBucket(String sessionId, String entityModelIdentifier,
			String bucketId, String bucketEntityId) throws EntityManagerException {
		com.velvilia.pubserver.plugin.entitydata.Bucket result = null;
		// The lookup uses a context with empty language and country and an empty final argument,
		// and only the first returned bucket is kept; null means no match.
		Context ctx = Context.fromLanguageAndCountry("", "");
		List<com.velvilia.pubserver.plugin.entitydata.Bucket> buckets = ServiceLocator.getFacadeLocal()
				.getEntityBucketsByIdentifier(sessionId, entityModelIdentifier, bucketId, bucketEntityId, ctx, "");
		if (null != buckets && !buckets.isEmpty()) {
			result = buckets.get(0);
		}
		return result;
	}

	public void setBucketIcon(String sessionId, String country, String language, String entityModelIdentifier,
			List<Bucket> buckets) {
		// Makes one facade call per bucket and overwrites each bucket's icon name in place.
		for (Bucket bucket : buckets) {
			String iconPath = getIconfForBucket(sessionId, country, language, entityModelIdentifier,
					bucket.getEntityIdentifier());
			bucket.setIconName(iconPath);
		}
	}

	public String getIconfForBucket(String sessionId, String country, String language, String entityModelIdentifier,
			String entityBucketIdentifier) {
		return facade.getIconPath(sessionId, country, language, entityModelIdentifier, entityBucketIdentifier);
	}

	/**
	 * With forceTrue, no facade calls are made and every bucket is marked as having children.
	 */
	public void setBucketHasChildren(String entityModelIdentifier, List<Bucket> buckets, boolean forceTrue) {
		for (Bucket bucket : buckets) {
			if (forceTrue) {
				bucket.setHasChildren(true);
			} else {
				boolean hasChildren = getHasChildren(entityModelIdentifier, bucket.getEntityIdentifier());
				bucket.setHasChildren(hasChildren);
			}
		}
	}

	public boolean getHasChildren(String entityModelIdentifier, String entityIdentifier) {
		// The facade expects the entity identifier first and the model identifier second, which is
		// the reverse of this method's parameters.
		return facade.hasChildrenInModel(entityIdentifier, entityModelIdentifier);
	}

	/**
	 * Check if any of the given buckets is carrying a recursive loop
	 * (its parent bucket lies among its own sub buckets).
	 */
	public static boolean checkBucketsRecursiveLoop(String sessionId, String entityModelName, List<Bucket> buckets)
			throws PubServerException {
		// Each bucket gets a fresh visited map, so the walks are independent; the result is true
		// at the first bucket that loops, and false for a null or empty list.
		if (buckets != null) {
			for (Bucket bucket : buckets) {
				Map<String, String> bucketsMap = new HashMap<String, String>(); // <bucketId, entitybucketId>
				if (checkBucketRecursiveLoop(sessionId, entityModelName, bucket.getEntityIdentifier(),
						bucket.getIdentifier(), bucket.getParentBucketId(), bucketsMap)) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Depth-first walk from a bucket through its sub-buckets, looking for the bucket's own parent
	 * id. parentPatternId stays fixed through the recursion, so if bucket A has parent P and P
	 * appears anywhere below A, the result is true.
	 */
	private static boolean checkBucketRecursiveLoop(String sessionId, String entityModelName, String entityBucketId,
			String bucketIdentifier, String parentPatternId, Map<String, String> bucketsMap)
			throws PubServerException {
		// The visited check comes before the parent test, so a bucket reached a second time ends
		// that branch with false, which keeps cycles below the bucket from recursing forever.
		if (bucketsMap.containsKey(bucketIdentifier)) {
			return false;
		} else {
			bucketsMap.put(bucketIdentifier, entityBucketId);
		}
		// On the first call this is also true when a bucket names itself as its parent; a null
		// parentPatternId never matches.
		if (bucketIdentifier.equals(parentPatternId)) {
			return true;
		}
		Context context = Context.fromLanguageAndCountry("", "");
		// Sub-buckets are read with an empty language and country context and false as the last
		// argument.
		List<com.velvilia.pubserver.plugin.entitydata.Bucket> subBuckets = ServiceLocator.getFacadeLocal()
				.getSubBuckets(sessionId, entityModelName, bucketIdentifier, entityBucketId, context, false);
		if (subBuckets != null && !subBuckets.isEmpty()) {
			for (com.velvilia.pubserver.plugin.entitydata.Bucket subBucket : subBuckets) {

				if (checkBucketRecursiveLoop(sessionId, entityModelName, subBucket.getEntityIdentifier(),
						subBucket.getIdentifier(), parentPatternId, bucketsMap)) {
					return true;
				}
			}
		}
		return false;
	}
}
