/*
 * Stand-in (not the product's code): the publishing server's entity manager plug-in. It keeps the entity data of each
 * entity model: buckets (with sub-buckets), texts, prices, key values, media assets, cords, content metadata and plannings.
 *
 * Parameter order of the reading methods, as the project calls them:
 *   ...Of<Parent>(sessionId, model, parentEntityIdentifier, parentIdentifier, childEntityIdentifier, context, searchStr)
 *   ...ByIdentifier(sessionId, model, identifier, entityIdentifier, context, searchStr)
 * An empty or null filter (entity identifier, identifier, context, search string) matches everything; an empty model
 * means the session's model. Results are copies: change them and hand them to a set... method to keep the change.
 * An unknown session or model is an EntityManagerException.
 */
package com.velvilia.pubserver.plugin.interfaces;

import com.velvilia.pubserver.entity.DeleteEntityStatus;
import com.velvilia.pubserver.entity.Entity;
import com.velvilia.pubserver.plugin.entitydata.Bucket;
import com.velvilia.pubserver.plugin.entitydata.ContentMetaData;
import com.velvilia.pubserver.plugin.entitydata.Context;
import com.velvilia.pubserver.plugin.entitydata.Cord;
import com.velvilia.pubserver.plugin.entitydata.KeyValue;
import com.velvilia.pubserver.plugin.entitydata.MediaAsset;
import com.velvilia.pubserver.plugin.entitydata.Planning;
import com.velvilia.pubserver.plugin.entitydata.Price;
import com.velvilia.pubserver.plugin.entitydata.Text;
import com.velvilia.pubserver.plugin.exception.EntityManagerException;

import java.util.List;

public interface EntityManagerLocal {

    // --- the entity model (its entities: bucket, text, cord, ... definitions)

    List<Entity> getEntities(String sessionId, String model) throws EntityManagerException;

    // --- buckets

    List<Bucket> getEntityBucketsByIdentifier(String sessionId, String model, String identifier, String entityIdentifier, Context context, String searchStr)
            throws EntityManagerException;

    /** Buckets without a parent (entityIdentifier: only buckets of that entity). */
    List<Bucket> getEntityRootBuckets(String sessionId, String model, String entityIdentifier, Context context, String searchStr) throws EntityManagerException;

    /** The direct sub-buckets of a bucket (recursive: all below it). */
    List<Bucket> getEntityChildBuckets(String sessionId, String model, String bucketEntityIdentifier, String bucketIdentifier, String childEntityIdentifier,
            Context context, String searchStr, boolean recursive) throws EntityManagerException;

    /** Creates or updates buckets (a changed parentBucketId re-parents the bucket); returns them as stored. */
    List<Bucket> setEntityBuckets(String sessionId, String model, List<Bucket> buckets) throws EntityManagerException;

    /** Deletes buckets with their sub-buckets and everything they hold. */
    List<DeleteEntityStatus> deleteEntityBuckets(String sessionId, String model, List<Bucket> buckets) throws EntityManagerException;

    // --- texts, prices, key values, media assets of a bucket

    List<Text> getEntityTextsOfBucket(String sessionId, String model, String bucketEntityIdentifier, String bucketIdentifier, String textEntityIdentifier,
            Context context, String searchStr) throws EntityManagerException;

    List<Text> getEntityTextsByIdentifier(String sessionId, String model, String identifier, String entityIdentifier, Context context, String searchStr)
            throws EntityManagerException;

    List<Text> setEntityTexts(String sessionId, String model, List<Text> texts) throws EntityManagerException;

    List<DeleteEntityStatus> deleteEntityTexts(String sessionId, String model, List<Text> texts) throws EntityManagerException;

    List<Price> getEntityPricesOfBucket(String sessionId, String model, String bucketEntityIdentifier, String bucketIdentifier, String priceEntityIdentifier,
            Context context, String searchStr) throws EntityManagerException;

    List<Price> getEntityPricesByIdentifier(String sessionId, String model, String identifier, String entityIdentifier, Context context, String searchStr)
            throws EntityManagerException;

    List<Price> setEntityPrices(String sessionId, String model, List<Price> prices) throws EntityManagerException;

    List<DeleteEntityStatus> deleteEntityPrices(String sessionId, String model, List<Price> prices) throws EntityManagerException;

    List<KeyValue> getEntityKeyValuesOfBucket(String sessionId, String model, String bucketEntityIdentifier, String bucketIdentifier,
            String keyValueEntityIdentifier, Context context, String searchStr) throws EntityManagerException;

    List<KeyValue> getEntityKeyValuesByIdentifier(String sessionId, String model, String identifier, String entityIdentifier, Context context, String searchStr)
            throws EntityManagerException;

    List<KeyValue> setEntityKeyValues(String sessionId, String model, List<KeyValue> keyValues) throws EntityManagerException;

    List<DeleteEntityStatus> deleteEntityKeyValues(String sessionId, String model, List<KeyValue> keyValues) throws EntityManagerException;

    List<MediaAsset> getEntityMediaAssetsOfBucket(String sessionId, String model, String bucketEntityIdentifier, String bucketIdentifier,
            String mediaAssetEntityIdentifier, Context context, String searchStr) throws EntityManagerException;

    List<MediaAsset> getEntityMediaAssetsByIdentifier(String sessionId, String model, String identifier, String entityIdentifier, Context context,
            String searchStr) throws EntityManagerException;

    List<MediaAsset> setEntityMediaAssets(String sessionId, String model, List<MediaAsset> mediaAssets) throws EntityManagerException;

    List<DeleteEntityStatus> deleteEntityMediaAssets(String sessionId, String model, List<MediaAsset> mediaAssets) throws EntityManagerException;

    // --- cords

    /** The cords whose source is the bucket. */
    List<Cord> getEntityCordsOfBuckets(String sessionId, String model, String bucketEntityIdentifier, String bucketIdentifier, String cordEntityIdentifier,
            Context context, String searchStr) throws EntityManagerException;

    List<Cord> setEntityCords(String sessionId, String model, List<Cord> cords) throws EntityManagerException;

    List<DeleteEntityStatus> deleteEntityCords(String sessionId, String model, List<Cord> cords) throws EntityManagerException;

    // --- content metadata (attached to a record through its parentRef)

    List<ContentMetaData> getEntityMetadataOfBucket(String sessionId, String model, String bucketEntityIdentifier, String bucketIdentifier,
            String metaDataEntityIdentifier, Context context, String searchStr) throws EntityManagerException;

    List<ContentMetaData> getEntityMetadataOfText(String sessionId, String model, String textEntityIdentifier, String textIdentifier,
            String metaDataEntityIdentifier, Context context, String searchStr) throws EntityManagerException;

    List<ContentMetaData> getEntityMetadataOfPrice(String sessionId, String model, String priceEntityIdentifier, String priceIdentifier,
            String metaDataEntityIdentifier, Context context, String searchStr) throws EntityManagerException;

    List<ContentMetaData> getEntityMetadataOfKeyValue(String sessionId, String model, String keyValueEntityIdentifier, String keyValueIdentifier,
            String metaDataEntityIdentifier, Context context, String searchStr) throws EntityManagerException;

    List<ContentMetaData> getEntityMetadataOfMediaAsset(String sessionId, String model, String mediaAssetEntityIdentifier, String mediaAssetIdentifier,
            String metaDataEntityIdentifier, Context context, String searchStr) throws EntityManagerException;

    List<ContentMetaData> getEntityMetadataOfCord(String sessionId, String model, String cordEntityIdentifier, String cordIdentifier,
            String metaDataEntityIdentifier, Context context, String searchStr) throws EntityManagerException;

    List<ContentMetaData> getEntityMetadataOfPlanning(String sessionId, String model, String planningEntityIdentifier, String planningIdentifier,
            String metaDataEntityIdentifier, Context context, String searchStr) throws EntityManagerException;

    /** Creates or updates metadata (by identifier, or else by parent record, entity and key). */
    List<ContentMetaData> setEntityContentMetaData(String sessionId, String model, List<ContentMetaData> metaData) throws EntityManagerException;

    List<DeleteEntityStatus> deleteEntityContentMetaData(String sessionId, String model, List<ContentMetaData> metaData) throws EntityManagerException;

    // --- plannings (trees: sub plannings hang below their parent planning)

    List<Planning> getEntityPlanningsByIdentifier(String sessionId, String model, String identifier, String entityIdentifier, Context context,
            String searchStr) throws EntityManagerException;

    /** The sub plannings of a planning (documentId: only those on that document). */
    List<Planning> getEntitySubPlanningsOfPlanning(String sessionId, String model, String planningEntityIdentifier, String planningIdentifier,
            String subPlanningEntityIdentifier, Context context, String searchStr, String documentId) throws EntityManagerException;

    /** The top plannings of a document (those whose parent is not on it), each with its sub plannings. */
    List<Planning> getEntityPlanningsOfDocument(String sessionId, String model, String documentId, String entityIdentifier, Context context,
            String searchStr) throws EntityManagerException;

    /**
     * Creates or updates plannings with their references and content metadata; a planning's non-null listPlanning is
     * its complete list of sub plannings (others below it are deleted); deleted > 0 deletes the planning.
     */
    List<Planning> setEntityPlannings(String sessionId, String model, List<Planning> plannings) throws EntityManagerException;
}
