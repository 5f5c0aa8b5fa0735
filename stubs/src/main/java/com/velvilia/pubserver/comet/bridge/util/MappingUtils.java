/*
 * Stand-in (not the product's code): builds the record string ids the comet (InDesign) bridge uses for entity data:
 * "<entity>:<identifier>" of the record, prefixed by "<entity>:<identifier>/" of the bucket it belongs to.
 */
package com.velvilia.pubserver.comet.bridge.util;

import com.velvilia.pubserver.plugin.entitydata.Bucket;
import com.velvilia.pubserver.plugin.entitydata.Cord;
import com.velvilia.pubserver.plugin.entitydata.EntityData;
import com.velvilia.pubserver.plugin.entitydata.KeyValue;
import com.velvilia.pubserver.plugin.entitydata.MediaAsset;
import com.velvilia.pubserver.plugin.entitydata.Price;
import com.velvilia.pubserver.plugin.entitydata.Text;
import com.velvilia.pubserver.plugin.exception.EntityManagerException;

public final class MappingUtils {

    private MappingUtils() {
    }

    public static String createBucketId(Bucket bucket, Bucket parent) throws EntityManagerException {
        return createId(bucket, bucket == null ? null : bucket.getEntityBucketId(), parent);
    }

    public static String createTextId(Text text, Bucket parent) throws EntityManagerException {
        return createId(text, text == null ? null : text.getEntityTextId(), parent);
    }

    public static String createPriceId(Price price, Bucket parent) throws EntityManagerException {
        return createId(price, price == null ? null : price.getEntityPriceId(), parent);
    }

    public static String createKeyValueId(KeyValue keyValue, Bucket parent) throws EntityManagerException {
        return createId(keyValue, keyValue == null ? null : keyValue.getEntityKeyValueId(), parent);
    }

    public static String createMediaAssetId(MediaAsset mediaAsset, Bucket parent) throws EntityManagerException {
        return createId(mediaAsset, mediaAsset == null ? null : mediaAsset.getEntityMediaAssetId(), parent);
    }

    public static String createCordId(Cord cord, Bucket parent) throws EntityManagerException {
        return createId(cord, cord == null ? null : cord.getEntityCordId(), parent);
    }

    private static String createId(EntityData record, String entity, Bucket parent) throws EntityManagerException {
        if (record == null || record.getIdentifier() == null || record.getIdentifier().isEmpty()) {
            throw new EntityManagerException("A record string id needs a record with an identifier");
        }
        String own = part(entity != null ? entity : record.getEntityIdentifier(), record.getIdentifier());
        if (parent == null) {
            return own;
        }
        String parentEntity = parent.getEntityBucketId() != null ? parent.getEntityBucketId() : parent.getEntityIdentifier();
        return part(parentEntity, parent.getIdentifier()) + "/" + own;
    }

    private static String part(String entity, String identifier) {
        return (entity == null ? "" : entity) + ":" + identifier;
    }
}
