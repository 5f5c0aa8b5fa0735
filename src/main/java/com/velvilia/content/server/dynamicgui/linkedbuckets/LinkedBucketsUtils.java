/*
 * Builds LinkedBucketInfo and LinkedKeyValueInfo records for a wizard and flattens them into plain
 * maps. prepareLinkedBucketInfos loads each referenced bucket through ServerBucketUtils. It marks
 * a bucket selected when a thread cord, filtered by the allowed cord entities, has that bucket as
 * its destination. The key-value helpers filter values by entity identifier and wrap each one in a
 * LinkedKeyValueInfo. The class keeps no state: results go into lists the caller passes in or into
 * fresh lists that are returned.
 */
package com.velvilia.content.server.dynamicgui.linkedbuckets;

import com.velvilia.content.server.bucket.ServerBucketUtils;
import com.velvilia.content.shared.bucket.BucketUtils;
import com.velvilia.content.shared.contentmetadata.EntityDataReference;
import com.velvilia.content.shared.cord.Cord;
import com.velvilia.content.shared.dynamicgui.complexwizard.LinkedBucketInfo;
import com.velvilia.content.shared.dynamicgui.complexwizard.LinkedKeyValueInfo;
import com.velvilia.content.shared.keyvalues.KeyValue;
import com.velvilia.pubserver.plugin.entitydata.Bucket;
import com.velvilia.pubserver.plugin.exception.EntityManagerException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LinkedBucketsUtils
{

    /**
     * Every member is static, so the private constructor blocks instantiation.
     */
    private LinkedBucketsUtils()
    {
    }

    /**
     * Appends one info per data reference to result, in reference order. If threadCords is null,
     * nothing is appended at all, not even unselected entries. An EntityManagerException from
     * loading a bucket propagates and leaves result partly filled.
     */
    public static void prepareLinkedBucketInfos(String serverSession, List<EntityDataReference> dataReferences, List<String> allowedCordEntities, List<LinkedBucketInfo> result, List<Cord> threadCords) throws EntityManagerException
    {
        if (threadCords != null)
        {
            for (EntityDataReference entityDataReference : dataReferences)
            {
                LinkedBucketInfo linkedBucketInfo = getLinkedBucketsInfo(serverSession, entityDataReference);
                // The flag is true when a matching cord exists, so a bucket already reached by a
                // cord is selected and not new. Example: a cord whose destination is "B1" and a
                // reference with identifier "B1" give selected true and new false.
                boolean isNew = checkSelected(allowedCordEntities, threadCords, entityDataReference.getIdentifier());
                linkedBucketInfo.setSelected(isNew);
                linkedBucketInfo.setNew(!isNew);
                result.add(linkedBucketInfo);
            }
        }
    }

    private static LinkedBucketInfo getLinkedBucketsInfo(String serverSession, EntityDataReference entityDataReference) throws EntityManagerException
    {
        LinkedBucketInfo linkedBucketInfo = new LinkedBucketInfo();
        // The loaded bucket is dereferenced on the next line for its parent id, so this lookup has
        // to return a bucket.
        Bucket bucket = ServerBucketUtils.getBucket(serverSession, entityDataReference.getEntityModelId(), entityDataReference.getIdentifier(), entityDataReference.getEntityId());
        linkedBucketInfo.setBucket(BucketUtils.createBucket(bucket, entityDataReference.getEntityModelId(), bucket.getParentBucketId()));
        return linkedBucketInfo;
    }

    /**
     * Returns true at the first cord that passes the entity filter and whose destination bucket
     * matches. A null or empty allowed list lets every cord count. An empty threadCords list gives
     * false.
     */
    private static boolean checkSelected(List<String> allowedCordEntities, List<Cord> threadCords, String bucketIdentifier)
    {
        boolean result = false;
        for (Cord cord : threadCords)
        {
            if (allowedCordEntities == null || allowedCordEntities.isEmpty() || allowedCordEntities.contains(cord.getEntityIdentifier()))
            {
                if (destinationBucketExists(bucketIdentifier, cord))
                {
                    result = true;
                    break;
                }
            }
        }
        return result;
    }

    private static boolean destinationBucketExists(String bucketIdentifier, Cord cord)
    {
        if (cord.getDestinationBucket() == null)
        {
            return false;
        }
        String destinationBucketIdentifier = cord.getDestinationBucket().getIdentifier();
        // bucketIdentifier is the receiver, so a null identifier throws. A null destination
        // identifier just compares unequal.
        return bucketIdentifier.equals(destinationBucketIdentifier);
    }

    public static List<Map<String, Object>> getMapsOfLinkedBuckets(List<LinkedBucketInfo> dataToSave)
    {
        List<Map<String, Object>> result = new ArrayList<>();
        for (LinkedBucketInfo linkedBucketInfo : dataToSave)
        {
            result.add(linkedBucketInfoToMap(linkedBucketInfo));
        }
        return result;
    }

    /**
     * Only the bucket and the cord entity id go into the map; the selected and new flags are not
     * carried over.
     */
    private static Map<String, Object> linkedBucketInfoToMap(LinkedBucketInfo linkedBucketInfo)
    {
        Map<String, Object> result = new HashMap<>();
        result.put("bucket", linkedBucketInfo.getBucket());
        result.put("cordEntityIdentifier", linkedBucketInfo.getCordEntityId());
        return result;
    }

    public static List<Map<String, Object>> getMapsOfLinkedKeyValues(List<LinkedKeyValueInfo> dataToSave)
    {
        List<Map<String, Object>> result = new ArrayList<>();
        for (LinkedKeyValueInfo linkedKeyValueInfo : dataToSave)
        {
            result.add(linkedKeyValueInfoToMap(linkedKeyValueInfo));
        }
        return result;
    }

    private static Map<String, Object> linkedKeyValueInfoToMap(LinkedKeyValueInfo linkedKeyValueInfo)
    {
        Map<String, Object> result = new HashMap<>();
        result.put("keyValue", linkedKeyValueInfo.getKeyValue());
        return result;
    }

    /**
     * Returns a new list in input order. With a null or empty filter every value is kept;
     * otherwise only values whose entity identifier is in the filter are kept. Example: filter
     * ["A"] over values with entities A, B, A keeps two. keyValues must not be null.
     */
    public static List<KeyValue> filterByAllowedEntities(List<KeyValue> keyValues, List<String> filter)
    {
        List<KeyValue> result = new ArrayList<>();
        if (filter != null && !filter.isEmpty())
        {
            for (KeyValue keyValue : keyValues)
            {
                if (filter.contains(keyValue.getEntityIdentifier()))
                {
                    result.add(keyValue);
                }
            }
        }
        else
        {
            result.addAll(keyValues);
        }
        return result;
    }

    /**
     * Appends one info per allowed key value, each marked not deleted, not selected and new,
     * because the existence flag is fixed to false. A null localKeyValues adds nothing, and
     * allowedEntities follows the filter rules above.
     */
    public static void createLinkedKeyValueInfo(List<KeyValue> localKeyValues, List<LinkedKeyValueInfo> result, List<String> allowedEntities)
    {
        if (localKeyValues != null)
        {
            List<KeyValue> keyValues = LinkedBucketsUtils.filterByAllowedEntities(localKeyValues, allowedEntities);

            for (KeyValue keyValue : keyValues)
            {
                LinkedKeyValueInfo info = new LinkedKeyValueInfo();
                info.setKeyValue(keyValue);
                info.setDeleted(false);
                boolean keyValueExistsInMaster = false;
                info.setSelected(keyValueExistsInMaster);
                info.setNew(!keyValueExistsInMaster);
                result.add(info);
            }
        }
    }

    /**
     * Returns a fresh list, empty when keyValues is null. Each info copies the key value's
     * identifier and uses its entity identifier as the entity to save. Every entry gets the same
     * fromMasterRecord flag.
     */
    public static List<LinkedKeyValueInfo> toLinkedKeyValueInfo(List<KeyValue> keyValues, boolean fromMasterRecord)
    {
        List<LinkedKeyValueInfo> result = new ArrayList<>();
        if (keyValues != null)
        {
            for (KeyValue keyValue : keyValues)
            {
                LinkedKeyValueInfo info = new LinkedKeyValueInfo();
                info.setKeyValue(keyValue);
                info.setFromMasterRecord(fromMasterRecord);
                info.setIdentifier(keyValue.getIdentifier());
                info.setEntityToSave(keyValue.getEntityIdentifier());
                result.add(info);
            }
        }
        return result;
    }

}
