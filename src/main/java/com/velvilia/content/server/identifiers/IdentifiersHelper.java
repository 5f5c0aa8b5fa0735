/*
 * Computes the record string id of a client-side entity. The entity is converted to its server
 * entitydata form, its parent bucket is fetched, and both are passed to the matching MappingUtils
 * create*Id method. The numeric type chooses the converter and the subclass the EntityClass is
 * cast to: 4 bucket, 5 cord, 6 text, 7 media asset, 8 price, 9 key value. Any other type yields
 * "". EntityManagerException from the conversions and bucket lookups is passed on to the caller.
 */
package com.velvilia.content.server.identifiers;

import com.velvilia.content.server.bucket.ServerBucketUtils;
import com.velvilia.content.server.cord.CordServerUtils;
import com.velvilia.content.server.keyvalues.KeyValuesServerUtils;
import com.velvilia.content.server.mediaasset.MediaAssetServerUtils;
import com.velvilia.content.server.price.PriceServerUtils;
import com.velvilia.content.server.texts.TextServerUtils;
import com.velvilia.content.shared.bucket.BucketUtils;
import com.velvilia.content.shared.bucket.EntityClass;
import com.velvilia.content.shared.cord.Cord;
import com.velvilia.content.shared.keyvalues.KeyValue;
import com.velvilia.content.shared.mediaasset.MediaAsset;
import com.velvilia.content.shared.price.Price;
import com.velvilia.content.shared.text.Text;
import com.velvilia.pubserver.comet.bridge.util.MappingUtils;
import com.velvilia.pubserver.plugin.entitydata.Bucket;
import com.velvilia.pubserver.plugin.exception.EntityManagerException;

public class IdentifiersHelper {

	private IdentifiersHelper() {
		// nothing to do here
	}

	/**
	 * The type and the entity's class must agree. For example, type 6 with a Price entity fails at
	 * the cast to Text with ClassCastException.
	 */
	public static String calculateRecordStringId(String sessionId, String model, int type, EntityClass entity)
			throws EntityManagerException {
		String result = "";
		switch (type) {
		case 4:
			result = IdentifiersHelper.calculateRecordstringIdForBucket(sessionId, model, entity);
			break;
		case 5:
			result = IdentifiersHelper.calculateRecordstringIdForCord(sessionId, model, entity);
			break;
		case 6:
			result = IdentifiersHelper.calculateRecordstringIdForText(sessionId, model, entity);
			break;
		case 7:
			result = IdentifiersHelper.calculateRecordstringIdForMediaAsset(sessionId, model, entity);
			break;
		case 8:
			result = IdentifiersHelper.calculateRecordstringIdForPrice(sessionId, model, entity);
			break;
		case 9:
			result = IdentifiersHelper.calculateRecordstringIdForKeyValue(sessionId, model, entity);
			break;
		// An unknown type returns "" without reading the entity at all.
		default:
			result = "";
		}
		return result;
	}

	private static String calculateRecordstringIdForText(String sessionId, String model, EntityClass entity)
			throws EntityManagerException {
		Text text = (Text) entity;
		// The text converter takes the bucket id as a separate argument along with the session and
		// model.
		com.velvilia.pubserver.plugin.entitydata.Text serverText = TextServerUtils.createServerText(text, sessionId,
				model, text.getBucketId());
		// The parent bucket is found by the entity's bucket id together with its parent entity
		// identifier. The price, media asset and key value paths follow the same pattern.
		Bucket parent = ServerBucketUtils.getBucket(sessionId, model, text.getBucketId(),
				text.getParentEntityIdentifier());
		return MappingUtils.createTextId(serverText, parent);
	}

	private static String calculateRecordstringIdForPrice(String sessionId, String model, EntityClass entity)
			throws EntityManagerException {
		Price price = (Price) entity;
		com.velvilia.pubserver.plugin.entitydata.Price serverPrice = PriceServerUtils.createServerPrice(sessionId, model,
				price);
		Bucket parent = ServerBucketUtils.getBucket(sessionId, model, price.getBucketId(),
				price.getParentEntityIdentifier());
		return MappingUtils.createPriceId(serverPrice, parent);
	}

	private static String calculateRecordstringIdForMediaAsset(String sessionId, String model, EntityClass entity)
			throws EntityManagerException {
		MediaAsset mediaAsset = (MediaAsset) entity;
		// Unlike the other converters, media asset conversion takes only the session and not the
		// model.
		com.velvilia.pubserver.plugin.entitydata.MediaAsset servMA = MediaAssetServerUtils
				.createServerMediaAsset(sessionId, mediaAsset);
		Bucket parent = ServerBucketUtils.getBucket(sessionId, model, mediaAsset.getBucketId(),
				mediaAsset.getParentEntityIdentifier());
		return MappingUtils.createMediaAssetId(servMA, parent);
	}

	private static String calculateRecordstringIdForKeyValue(String sessionId, String model, EntityClass entity)
			throws EntityManagerException {
		KeyValue keyValue = (KeyValue) entity;
		com.velvilia.pubserver.plugin.entitydata.KeyValue serverKeyValue = KeyValuesServerUtils
				.createServerKeyValue(sessionId, model, keyValue);
		Bucket parent = ServerBucketUtils.getBucket(sessionId, model, keyValue.getBucketId(),
				keyValue.getParentEntityIdentifier());
		return MappingUtils.createKeyValueId(serverKeyValue, parent);
	}

	private static String calculateRecordstringIdForCord(String sessionId, String model, EntityClass entity)
			throws EntityManagerException {
		Cord cord = (Cord) entity;
		// For a cord, the parent is the destination bucket, found by its id and its entity
		// identifier.
		Bucket parent = ServerBucketUtils.getBucket(sessionId, model, cord.getDestinationBucketId(),
				cord.getDestinationBucketEntityIdentifier());
		// The fetched server bucket is turned back into a local Bucket because createServerCord
		// takes the local form. The third argument is passed as null.
		com.velvilia.content.shared.bucket.Bucket parentLocal = BucketUtils.createBucket(parent, model, null);
		com.velvilia.pubserver.plugin.entitydata.Cord serverCord = CordServerUtils.createServerCord(sessionId, model,
				cord, parentLocal);
		// The id is built from the server form of the parent bucket, not from the local copy.
		return MappingUtils.createCordId(serverCord, parent);
	}

	private static String calculateRecordstringIdForBucket(String sessionId, String model, EntityClass entity)
			throws EntityManagerException {
		com.velvilia.content.shared.bucket.Bucket bucket = (com.velvilia.content.shared.bucket.Bucket) entity;
		Bucket serverBucket = ServerBucketUtils.toServerBucket(bucket);
		// A top-level bucket, one with no parent bucket id, needs no lookup and gets its id with a
		// null parent.
		if (bucket.getParentBucketId() == null) {
			return MappingUtils.createBucketId(serverBucket, null);
		}
		// A nested bucket's parent is fetched by the parent bucket id and the parent entity
		// identifier, and can raise EntityManagerException.
		Bucket parent = ServerBucketUtils.getBucket(sessionId, model, bucket.getParentBucketId(),
				bucket.getParentEntityIdentifier());
		return MappingUtils.createBucketId(serverBucket, parent);
	}

}
