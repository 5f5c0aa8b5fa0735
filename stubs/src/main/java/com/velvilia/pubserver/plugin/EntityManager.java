/*
 * Stand-in (not the product's code): the entity manager plug-in (see EntityManagerLocal). All instances share one
 * in-memory store per entity model, seeded from the stand-in data file (section "entityModels"):
 *   "entityModels": { "<model>": { "label", "entities": [...], "buckets": [...], "texts", "prices", "keyValues",
 *                      "mediaAssets", "cords", "contentMetaData", "plannings" }, "<second name>": "<model>" }
 * Records are kept flat by identifier (buckets link to their parent by parentBucketId, texts & co. to their bucket by
 * bucketId, cords by sourceBucketId/destinationBucketId, metadata by parentRef, plannings by parentPlanningId); reads
 * hand out copies with the linked records filled in.
 */
package com.velvilia.pubserver.plugin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.velvilia.pubserver.entity.DeleteEntityStatus;
import com.velvilia.pubserver.entity.Entity;
import com.velvilia.pubserver.entity.Entity.DataClass;
import com.velvilia.pubserver.entity.EntityBucket;
import com.velvilia.pubserver.entity.EntityCord;
import com.velvilia.pubserver.entity.EntityKeyValue;
import com.velvilia.pubserver.entity.EntityMediaAsset;
import com.velvilia.pubserver.entity.EntityPrice;
import com.velvilia.pubserver.entity.EntityText;
import com.velvilia.pubserver.plugin.entitydata.Bucket;
import com.velvilia.pubserver.plugin.entitydata.ContentMetaData;
import com.velvilia.pubserver.plugin.entitydata.Context;
import com.velvilia.pubserver.plugin.entitydata.Cord;
import com.velvilia.pubserver.plugin.entitydata.EntityData;
import com.velvilia.pubserver.plugin.entitydata.EntityDataReference;
import com.velvilia.pubserver.plugin.entitydata.EntityPlanningReference;
import com.velvilia.pubserver.plugin.entitydata.KeyValue;
import com.velvilia.pubserver.plugin.entitydata.MediaAsset;
import com.velvilia.pubserver.plugin.entitydata.Planning;
import com.velvilia.pubserver.plugin.entitydata.Price;
import com.velvilia.pubserver.plugin.entitydata.Text;
import com.velvilia.pubserver.plugin.exception.EntityManagerException;
import com.velvilia.pubserver.plugin.interfaces.EntityManagerLocal;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Predicate;

import standin.Data;
import standin.Sessions;

public class EntityManager implements EntityManagerLocal {

    /** One entity model's data. */
    private static class ModelData {
        final List<Entity> entities = new ArrayList<>();
        final Map<String, Bucket> buckets = new LinkedHashMap<>();
        final Map<String, Text> texts = new LinkedHashMap<>();
        final Map<String, Price> prices = new LinkedHashMap<>();
        final Map<String, KeyValue> keyValues = new LinkedHashMap<>();
        final Map<String, MediaAsset> mediaAssets = new LinkedHashMap<>();
        final Map<String, Cord> cords = new LinkedHashMap<>();
        final Map<String, ContentMetaData> metaData = new LinkedHashMap<>();
        final Map<String, Planning> plannings = new LinkedHashMap<>();
    }

    private static final Gson GSON = new GsonBuilder().setDateFormat("yyyy-MM-dd").create();
    private static final Object LOCK = new Object();
    private static Map<String, ModelData> models;

    public EntityManager() {
    }

    // ------------------------------------------------------------------ loading

    private static Map<String, ModelData> models() {
        synchronized (LOCK) {
            if (models == null) {
                models = new LinkedHashMap<>();
                JsonObject all = Data.object("entityModels", JsonObject.class);
                if (all != null) {
                    for (Map.Entry<String, JsonElement> entry : all.entrySet()) {
                        // "<model>": "<model above>" is a second name of that model
                        models.put(entry.getKey(), entry.getValue().isJsonPrimitive() ? models.get(entry.getValue().getAsString())
                                : load(entry.getValue().getAsJsonObject()));
                    }
                }
            }
            return models;
        }
    }

    private static ModelData load(JsonObject json) {
        ModelData data = new ModelData();
        for (JsonElement e : array(json, "entities")) {
            data.entities.add(GSON.fromJson(e, entityClass(e.getAsJsonObject())));
        }
        for (JsonElement e : array(json, "buckets")) {
            put(data.buckets, normalize(GSON.fromJson(e, Bucket.class)));
        }
        for (JsonElement e : array(json, "texts")) {
            put(data.texts, normalize(GSON.fromJson(e, Text.class)));
        }
        for (JsonElement e : array(json, "prices")) {
            put(data.prices, normalize(GSON.fromJson(e, Price.class)));
        }
        for (JsonElement e : array(json, "keyValues")) {
            put(data.keyValues, normalize(GSON.fromJson(e, KeyValue.class)));
        }
        for (JsonElement e : array(json, "mediaAssets")) {
            put(data.mediaAssets, normalize(GSON.fromJson(e, MediaAsset.class)));
        }
        for (JsonElement e : array(json, "cords")) {
            put(data.cords, normalize(GSON.fromJson(e, Cord.class)));
        }
        for (JsonElement e : array(json, "contentMetaData")) {
            put(data.metaData, normalize(GSON.fromJson(e, ContentMetaData.class)));
        }
        for (JsonElement e : array(json, "plannings")) {
            put(data.plannings, normalize(GSON.fromJson(e, Planning.class)));
        }
        return data;
    }

    private static Iterable<JsonElement> array(JsonObject json, String name) {
        return json.has(name) ? json.getAsJsonArray(name) : new com.google.gson.JsonArray();
    }

    private static Class<? extends Entity> entityClass(JsonObject json) {
        String type = json.has("entityType") ? json.get("entityType").getAsString().toUpperCase(Locale.ROOT) : "";
        switch (type) {
            case "BUCKET":
                return EntityBucket.class;
            case "CORD":
                return EntityCord.class;
            case "TEXT":
                return EntityText.class;
            case "PRICE":
                return EntityPrice.class;
            case "KEYVALUE":
                return EntityKeyValue.class;
            case "MEDIAASSET":
                return EntityMediaAsset.class;
            default:
                return Entity.class;
        }
    }

    private static <T extends EntityData> void put(Map<String, T> map, T record) {
        if (isEmpty(record.getIdentifier())) {
            record.setIdentifier(UUID.randomUUID().toString());
        }
        map.put(record.getIdentifier(), record);
    }

    // ------------------------------------------------------------------ session, model, helpers

    private static ModelData model(String sessionId, String model) throws EntityManagerException {
        Sessions.Session session = Sessions.get(sessionId);
        if (session == null) {
            throw new EntityManagerException("Invalid session: " + sessionId, null, 401, "EntityManager");
        }
        String name = isEmpty(model) ? session.model : model;
        ModelData data = models().get(name);
        if (data == null) {
            throw new EntityManagerException("Unknown entity model: " + name, null, 404, "EntityManager");
        }
        return data;
    }

    private static boolean isEmpty(String value) {
        return value == null || value.trim().isEmpty();
    }

    private static String firstNonEmpty(String a, String b) {
        return isEmpty(a) ? b : a;
    }

    private static boolean matches(String filter, String value) {
        return isEmpty(filter) || filter.equals(value);
    }

    private static boolean matchesPart(String wanted, String value) {
        return isEmpty(wanted) || isEmpty(value) || wanted.equalsIgnoreCase(value);
    }

    /** A record without context is valid in every context; else language and country must fit where both are set. */
    private static boolean matchesContext(Context wanted, Context context) {
        return wanted == null || context == null
                || (matchesPart(wanted.getLanguage(), context.getLanguage()) && matchesPart(wanted.getCountry(), context.getCountry()));
    }

    private static boolean matchesSearch(String searchStr, String... values) {
        if (isEmpty(searchStr)) {
            return true;
        }
        String wanted = searchStr.trim().toLowerCase(Locale.ROOT);
        for (String value : values) {
            if (value != null && value.toLowerCase(Locale.ROOT).contains(wanted)) {
                return true;
            }
        }
        return false;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Serializable> T copy(T object) {
        if (object == null) {
            return null;
        }
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
                out.writeObject(object);
            }
            try (ObjectInputStream in = new ClassLoaderObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()))) {
                return (T) in.readObject();
            }
        } catch (IOException | ClassNotFoundException e) {
            throw new IllegalStateException("entity data can't be copied", e);
        }
    }

    /** Reads classes with the stand-in's own class loader (the web application's). */
    private static class ClassLoaderObjectInputStream extends ObjectInputStream {
        ClassLoaderObjectInputStream(InputStream in) throws IOException {
            super(in);
        }

        @Override
        protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
            try {
                return Class.forName(desc.getName(), false, EntityManager.class.getClassLoader());
            } catch (ClassNotFoundException e) {
                return super.resolveClass(desc);
            }
        }
    }

    private static <T extends EntityData> List<T> sorted(List<T> list) {
        list.sort(Comparator.comparingInt(EntityData::getSequence));
        return list;
    }

    private static void stamp(EntityData record, EntityData old, String user) {
        Date now = new Date();
        if (old != null) {
            record.setCreatedBy(firstNonEmpty(record.getCreatedBy(), old.getCreatedBy()));
            record.setCreatedOn(record.getCreatedOn() != null ? record.getCreatedOn() : old.getCreatedOn());
        }
        if (record.getCreatedOn() == null) {
            record.setCreatedOn(now);
        }
        if (isEmpty(record.getCreatedBy())) {
            record.setCreatedBy(user);
        }
        if (isEmpty(record.getUpdatedBy())) {
            record.setUpdatedBy(user);
        }
        record.setUpdatedOn(now);
        record.setTimestamp(Long.toString(now.getTime()));
        if (isEmpty(record.getIdentifier())) {
            record.setIdentifier(UUID.randomUUID().toString());
        }
    }

    private static String user(String sessionId) {
        Sessions.Session session = Sessions.get(sessionId);
        return session == null ? null : session.user;
    }

    /** The status of deleting a record: code 0 where it was deleted, 404 where there was no such record. */
    private static DeleteEntityStatus status(EntityData record, boolean deleted) {
        DeleteEntityStatus status = new DeleteEntityStatus();
        status.setIdentifier(record == null ? null : record.getIdentifier());
        status.setEntityIdentifier(record == null ? null : record.getEntityIdentifier());
        status.setLabel(record == null ? null : record.getLabel());
        status.setStatusCode(deleted ? 0 : 404);
        status.setDescription(deleted ? "deleted" : "not deleted");
        status.setErrorMessage(deleted ? null : "Record not found");
        return status;
    }

    // ------------------------------------------------------------------ the entity identifier kept twice

    private static <T extends EntityData> T normalize(T record) {
        if (record instanceof Bucket) {
            Bucket b = (Bucket) record;
            b.setEntityBucketId(firstNonEmpty(b.getEntityBucketId(), b.getEntityIdentifier()));
            b.setEntityIdentifier(b.getEntityBucketId());
        } else if (record instanceof Text) {
            Text t = (Text) record;
            t.setEntityTextId(firstNonEmpty(t.getEntityTextId(), t.getEntityIdentifier()));
            t.setEntityIdentifier(t.getEntityTextId());
        } else if (record instanceof Price) {
            Price p = (Price) record;
            p.setEntityPriceId(firstNonEmpty(p.getEntityPriceId(), p.getEntityIdentifier()));
            p.setEntityIdentifier(p.getEntityPriceId());
        } else if (record instanceof KeyValue) {
            KeyValue k = (KeyValue) record;
            k.setEntityKeyValueId(firstNonEmpty(k.getEntityKeyValueId(), k.getEntityIdentifier()));
            k.setEntityIdentifier(k.getEntityKeyValueId());
        } else if (record instanceof MediaAsset) {
            MediaAsset m = (MediaAsset) record;
            m.setEntityMediaAssetId(firstNonEmpty(m.getEntityMediaAssetId(), m.getEntityIdentifier()));
            m.setEntityIdentifier(m.getEntityMediaAssetId());
        } else if (record instanceof Cord) {
            Cord c = (Cord) record;
            c.setEntityCordId(firstNonEmpty(c.getEntityCordId(), c.getEntityIdentifier()));
            c.setEntityIdentifier(c.getEntityCordId());
        } else if (record instanceof ContentMetaData) {
            ContentMetaData m = (ContentMetaData) record;
            m.setEntityContentMetaDataId(firstNonEmpty(m.getEntityContentMetaDataId(), m.getEntityIdentifier()));
            m.setEntityIdentifier(m.getEntityContentMetaDataId());
        } else if (record instanceof Planning) {
            Planning p = (Planning) record;
            p.setEntityPlanningId(firstNonEmpty(p.getEntityPlanningId(), p.getEntityIdentifier()));
            p.setEntityIdentifier(p.getEntityPlanningId());
        }
        return record;
    }

    // ------------------------------------------------------------------ reading with links filled in

    private static Bucket readBucket(ModelData data, String identifier, int depth) {
        Bucket stored = identifier == null ? null : data.buckets.get(identifier);
        if (stored == null) {
            return null;
        }
        Bucket result = copy(stored);
        if (!isEmpty(result.getParentBucketId()) && depth < 32) {
            result.setParentBucket(readBucket(data, result.getParentBucketId(), depth + 1));
        }
        return result;
    }

    private static <T extends EntityData> T read(ModelData data, T stored) {
        T result = copy(stored);
        if (result instanceof Bucket) {
            Bucket b = (Bucket) result;
            b.setParentBucket(readBucket(data, b.getParentBucketId(), 1));
        } else if (result instanceof Text) {
            ((Text) result).setBucket(readBucket(data, ((Text) result).getBucketId(), 0));
        } else if (result instanceof Price) {
            ((Price) result).setBucket(readBucket(data, ((Price) result).getBucketId(), 0));
        } else if (result instanceof KeyValue) {
            ((KeyValue) result).setBucket(readBucket(data, ((KeyValue) result).getBucketId(), 0));
        } else if (result instanceof MediaAsset) {
            ((MediaAsset) result).setBucket(readBucket(data, ((MediaAsset) result).getBucketId(), 0));
        } else if (result instanceof Cord) {
            Cord c = (Cord) result;
            c.setSourceBucket(readBucket(data, c.getSourceBucketId(), 0));
            c.setDestinationBucket(readBucket(data, c.getDestinationBucketId(), 0));
            c.setContentBucket(c.getContentBucket() == null ? null : readBucket(data, c.getContentBucket().getIdentifier(), 0));
            if (c.getSourceBucket() != null) {
                c.setSourceLabel(c.getSourceBucket().getLabel());
            }
            if (c.getDestinationBucket() != null) {
                c.setDestinationLabel(c.getDestinationBucket().getLabel());
            }
        } else if (result instanceof ContentMetaData) {
            List<ContentMetaData> subs = new ArrayList<>();
            for (ContentMetaData m : data.metaData.values()) {
                if (m.getParentRef() != null && m.getParentRef().getEntityClassName() == DataClass.CONTENTMETADATA
                        && result.getIdentifier().equals(m.getParentRef().getIdentifier())) {
                    subs.add(read(data, m));
                }
            }
            ((ContentMetaData) result).setContentMetaData(sorted(subs));
        }
        return result;
    }

    private static <T extends EntityData> List<T> query(ModelData data, Map<String, T> map, Predicate<T> filter, Context context, String searchStr) {
        List<T> result = new ArrayList<>();
        for (T record : map.values()) {
            if (filter.test(record) && matchesContext(context, record.getContext()) && matchesSearch(searchStr, searchValues(record))) {
                result.add(read(data, record));
            }
        }
        return sorted(result);
    }

    private static String[] searchValues(EntityData record) {
        List<String> values = new ArrayList<>();
        values.add(record.getIdentifier());
        values.add(record.getLabel());
        if (record instanceof Text) {
            values.add(((Text) record).getText());
        } else if (record instanceof KeyValue) {
            values.add(((KeyValue) record).getKey());
            values.add(((KeyValue) record).getValue());
        } else if (record instanceof ContentMetaData) {
            values.add(((ContentMetaData) record).getKey());
            values.add(((ContentMetaData) record).getValue());
        }
        return values.toArray(new String[0]);
    }

    /** ...ByIdentifier: the record of that identifier, or (identifier empty) all of that entity. */
    private static <T extends EntityData> Predicate<T> byIdentifier(String identifier, String entityIdentifier) {
        return r -> isEmpty(identifier) ? matches(entityIdentifier, r.getEntityIdentifier()) : identifier.equals(r.getIdentifier());
    }

    private static String bucketIdOf(EntityData record) {
        if (record instanceof Text) {
            return ((Text) record).getBucketId();
        } else if (record instanceof Price) {
            return ((Price) record).getBucketId();
        } else if (record instanceof KeyValue) {
            return ((KeyValue) record).getBucketId();
        } else if (record instanceof MediaAsset) {
            return ((MediaAsset) record).getBucketId();
        } else if (record instanceof Cord) {
            return ((Cord) record).getSourceBucketId();
        }
        return null;
    }

    /** ...OfBucket: the records of the bucket, of that entity. */
    private static <T extends EntityData> Predicate<T> ofBucket(String bucketIdentifier, String entityIdentifier) {
        return r -> matches(bucketIdentifier, bucketIdOf(r)) && matches(entityIdentifier, r.getEntityIdentifier());
    }

    // ------------------------------------------------------------------ entities

    @Override
    public List<Entity> getEntities(String sessionId, String model) throws EntityManagerException {
        synchronized (LOCK) {
            ModelData data = sessionId == null ? models().get(model) : model(sessionId, model);
            if (data == null) {
                throw new EntityManagerException("Unknown entity model: " + model, null, 404, "EntityManager");
            }
            List<Entity> result = new ArrayList<>();
            for (Entity entity : data.entities) {
                result.add(copy(entity));
            }
            return result;
        }
    }

    // ------------------------------------------------------------------ buckets

    @Override
    public List<Bucket> getEntityBucketsByIdentifier(String sessionId, String model, String identifier, String entityIdentifier, Context context,
            String searchStr) throws EntityManagerException {
        synchronized (LOCK) {
            ModelData data = model(sessionId, model);
            return query(data, data.buckets, byIdentifier(identifier, entityIdentifier), context, searchStr);
        }
    }

    @Override
    public List<Bucket> getEntityRootBuckets(String sessionId, String model, String entityIdentifier, Context context, String searchStr)
            throws EntityManagerException {
        synchronized (LOCK) {
            ModelData data = model(sessionId, model);
            return query(data, data.buckets, b -> isEmpty(b.getParentBucketId()) && matches(entityIdentifier, b.getEntityIdentifier()), context,
                    searchStr);
        }
    }

    @Override
    public List<Bucket> getEntityChildBuckets(String sessionId, String model, String bucketEntityIdentifier, String bucketIdentifier,
            String childEntityIdentifier, Context context, String searchStr, boolean recursive) throws EntityManagerException {
        synchronized (LOCK) {
            ModelData data = model(sessionId, model);
            if (isEmpty(bucketIdentifier)) {
                return getEntityRootBuckets(sessionId, model, childEntityIdentifier, context, searchStr);
            }
            Set<String> below = recursive ? subtree(data, bucketIdentifier) : new HashSet<>();
            below.remove(bucketIdentifier);
            return query(data, data.buckets, b -> (recursive ? below.contains(b.getIdentifier()) : bucketIdentifier.equals(b.getParentBucketId()))
                    && matches(childEntityIdentifier, b.getEntityIdentifier()), context, searchStr);
        }
    }

    /** The bucket and all buckets below it. */
    private static Set<String> subtree(ModelData data, String bucketIdentifier) {
        Set<String> result = new HashSet<>();
        List<String> todo = new ArrayList<>();
        todo.add(bucketIdentifier);
        while (!todo.isEmpty()) {
            String id = todo.remove(todo.size() - 1);
            if (result.add(id)) {
                for (Bucket b : data.buckets.values()) {
                    if (id.equals(b.getParentBucketId())) {
                        todo.add(b.getIdentifier());
                    }
                }
            }
        }
        return result;
    }

    @Override
    public List<Bucket> setEntityBuckets(String sessionId, String model, List<Bucket> buckets) throws EntityManagerException {
        synchronized (LOCK) {
            ModelData data = model(sessionId, model);
            List<Bucket> result = new ArrayList<>();
            if (buckets != null) {
                for (Bucket bucket : buckets) {
                    Bucket record = normalize(copy(bucket));
                    if (isEmpty(record.getParentBucketId()) && record.getParentBucket() != null) {
                        record.setParentBucketId(record.getParentBucket().getIdentifier());
                    }
                    record.setParentBucket(null);
                    Bucket old = record.getIdentifier() == null ? null : data.buckets.get(record.getIdentifier());
                    stamp(record, old, user(sessionId));
                    if (!isEmpty(record.getParentBucketId()) && subtree(data, record.getIdentifier()).contains(record.getParentBucketId())) {
                        throw new EntityManagerException("Bucket " + record.getIdentifier() + " can't be moved below itself (" + record.getParentBucketId()
                                + ")", null, 409, "EntityManager");
                    }
                    data.buckets.put(record.getIdentifier(), record);
                    result.add(read(data, record));
                }
            }
            return result;
        }
    }

    @Override
    public List<DeleteEntityStatus> deleteEntityBuckets(String sessionId, String model, List<Bucket> buckets) throws EntityManagerException {
        synchronized (LOCK) {
            ModelData data = model(sessionId, model);
            List<DeleteEntityStatus> result = new ArrayList<>();
            if (buckets != null) {
                for (Bucket bucket : buckets) {
                    Bucket stored = bucket == null || bucket.getIdentifier() == null ? null : data.buckets.get(bucket.getIdentifier());
                    if (stored == null) {
                        result.add(status(bucket == null ? null : normalize(bucket), false));
                        continue;
                    }
                    for (String id : subtree(data, stored.getIdentifier())) {
                        removeBucket(data, id);
                    }
                    result.add(status(stored, true));
                }
            }
            return result;
        }
    }

    private static void removeBucket(ModelData data, String id) {
        removeAll(data, data.texts, r -> id.equals(r.getBucketId()), "CON_TEXT");
        removeAll(data, data.prices, r -> id.equals(r.getBucketId()), "CON_PRICE");
        removeAll(data, data.keyValues, r -> id.equals(r.getBucketId()), "CON_KEY_VALUE");
        removeAll(data, data.mediaAssets, r -> id.equals(r.getBucketId()), "CON_MEDIA_ASSET");
        removeAll(data, data.cords, r -> id.equals(r.getSourceBucketId()) || id.equals(r.getDestinationBucketId())
                || (r.getContentBucket() != null && id.equals(r.getContentBucket().getIdentifier())), "CON_CORD");
        Bucket removed = data.buckets.remove(id);
        if (removed != null) {
            removeReferencesTo(data, "CON_BUCKET", id);
            removeMetaDataOf(data, id);
        }
    }

    /** Removes the records, their metadata and the planning references to them. */
    private static <T extends EntityData> int removeAll(ModelData data, Map<String, T> map, Predicate<T> filter, String className) {
        List<String> ids = new ArrayList<>();
        for (T record : map.values()) {
            if (filter.test(record)) {
                ids.add(record.getIdentifier());
            }
        }
        for (String id : ids) {
            map.remove(id);
            removeMetaDataOf(data, id);
            removeReferencesTo(data, className, id);
        }
        return ids.size();
    }

    private static void removeMetaDataOf(ModelData data, String identifier) {
        List<String> ids = new ArrayList<>();
        for (ContentMetaData m : data.metaData.values()) {
            if (m.getParentRef() != null && identifier.equals(m.getParentRef().getIdentifier())) {
                ids.add(m.getIdentifier());
            }
        }
        for (String id : ids) {
            data.metaData.remove(id);
            removeMetaDataOf(data, id);
        }
    }

    private static void removeReferencesTo(ModelData data, String className, String identifier) {
        for (Planning p : data.plannings.values()) {
            for (List<? extends EntityPlanningReference> refs : references(p)) {
                if (refs != null) {
                    refs.removeIf(ref -> className.equals(ref.getClassName()) && identifier.equals(ref.getIdentifier()));
                }
            }
        }
    }

    private static List<List<? extends EntityPlanningReference>> references(Planning p) {
        List<List<? extends EntityPlanningReference>> result = new ArrayList<>();
        result.add(p.getBucketList());
        result.add(p.getCordList());
        result.add(p.getKeyValueList());
        result.add(p.getMediaAssetList());
        result.add(p.getMetaData());
        result.add(p.getPriceList());
        result.add(p.getTableDataList());
        result.add(p.getTextList());
        return result;
    }

    // ------------------------------------------------------------------ records of a bucket (texts, prices, key values, media assets, cords)

    private static <T extends EntityData> List<T> set(String sessionId, ModelData data, Map<String, T> map, List<T> records) {
        List<T> result = new ArrayList<>();
        if (records != null) {
            for (T input : records) {
                T record = normalize(copy(input));
                detachBuckets(record);
                stamp(record, record.getIdentifier() == null ? null : map.get(record.getIdentifier()), user(sessionId));
                map.put(record.getIdentifier(), record);
                result.add(read(data, record));
            }
        }
        return result;
    }

    /** Keeps only the ids of linked buckets. */
    private static void detachBuckets(EntityData record) {
        if (record instanceof Text) {
            Text t = (Text) record;
            if (isEmpty(t.getBucketId()) && t.getBucket() != null) {
                t.setBucketId(t.getBucket().getIdentifier());
            }
            t.setBucket(null);
        } else if (record instanceof Price) {
            Price p = (Price) record;
            if (isEmpty(p.getBucketId()) && p.getBucket() != null) {
                p.setBucketId(p.getBucket().getIdentifier());
            }
            p.setBucket(null);
        } else if (record instanceof KeyValue) {
            KeyValue k = (KeyValue) record;
            if (isEmpty(k.getBucketId()) && k.getBucket() != null) {
                k.setBucketId(k.getBucket().getIdentifier());
            }
            k.setBucket(null);
        } else if (record instanceof MediaAsset) {
            MediaAsset m = (MediaAsset) record;
            if (isEmpty(m.getBucketId()) && m.getBucket() != null) {
                m.setBucketId(m.getBucket().getIdentifier());
            }
            m.setBucket(null);
        } else if (record instanceof Cord) {
            Cord c = (Cord) record;
            if (c.getSourceBucket() != null && !isEmpty(c.getSourceBucket().getIdentifier())) {
                c.setSourceBucketId(c.getSourceBucket().getIdentifier());
            }
            if (c.getDestinationBucket() != null && !isEmpty(c.getDestinationBucket().getIdentifier())) {
                c.setDestinationBucketId(c.getDestinationBucket().getIdentifier());
            }
            if (c.getContentBucket() != null) {
                Bucket content = new Bucket();
                content.setIdentifier(c.getContentBucket().getIdentifier());
                c.setContentBucket(isEmpty(content.getIdentifier()) ? null : content);
            }
            c.setSourceBucket(null);
            c.setDestinationBucket(null);
        }
    }

    private static <T extends EntityData> List<DeleteEntityStatus> delete(ModelData data, Map<String, T> map, List<T> records, String className) {
        List<DeleteEntityStatus> result = new ArrayList<>();
        if (records != null) {
            for (T record : records) {
                String id = record == null ? null : record.getIdentifier();
                boolean deleted = id != null && removeAll(data, map, r -> id.equals(r.getIdentifier()), className) > 0;
                result.add(status(record == null ? null : normalize(record), deleted));
            }
        }
        return result;
    }

    @Override
    public List<Text> getEntityTextsOfBucket(String sessionId, String model, String bucketEntityIdentifier, String bucketIdentifier,
            String textEntityIdentifier, Context context, String searchStr) throws EntityManagerException {
        synchronized (LOCK) {
            ModelData data = model(sessionId, model);
            return query(data, data.texts, ofBucket(bucketIdentifier, textEntityIdentifier), context, searchStr);
        }
    }

    @Override
    public List<Text> getEntityTextsByIdentifier(String sessionId, String model, String identifier, String entityIdentifier, Context context,
            String searchStr) throws EntityManagerException {
        synchronized (LOCK) {
            ModelData data = model(sessionId, model);
            return query(data, data.texts, byIdentifier(identifier, entityIdentifier), context, searchStr);
        }
    }

    @Override
    public List<Text> setEntityTexts(String sessionId, String model, List<Text> texts) throws EntityManagerException {
        synchronized (LOCK) {
            ModelData data = model(sessionId, model);
            return set(sessionId, data, data.texts, texts);
        }
    }

    @Override
    public List<DeleteEntityStatus> deleteEntityTexts(String sessionId, String model, List<Text> texts) throws EntityManagerException {
        synchronized (LOCK) {
            ModelData data = model(sessionId, model);
            return delete(data, data.texts, texts, "CON_TEXT");
        }
    }

    @Override
    public List<Price> getEntityPricesOfBucket(String sessionId, String model, String bucketEntityIdentifier, String bucketIdentifier,
            String priceEntityIdentifier, Context context, String searchStr) throws EntityManagerException {
        synchronized (LOCK) {
            ModelData data = model(sessionId, model);
            return query(data, data.prices, ofBucket(bucketIdentifier, priceEntityIdentifier), context, searchStr);
        }
    }

    @Override
    public List<Price> getEntityPricesByIdentifier(String sessionId, String model, String identifier, String entityIdentifier, Context context,
            String searchStr) throws EntityManagerException {
        synchronized (LOCK) {
            ModelData data = model(sessionId, model);
            return query(data, data.prices, byIdentifier(identifier, entityIdentifier), context, searchStr);
        }
    }

    @Override
    public List<Price> setEntityPrices(String sessionId, String model, List<Price> prices) throws EntityManagerException {
        synchronized (LOCK) {
            ModelData data = model(sessionId, model);
            return set(sessionId, data, data.prices, prices);
        }
    }

    @Override
    public List<DeleteEntityStatus> deleteEntityPrices(String sessionId, String model, List<Price> prices) throws EntityManagerException {
        synchronized (LOCK) {
            ModelData data = model(sessionId, model);
            return delete(data, data.prices, prices, "CON_PRICE");
        }
    }

    @Override
    public List<KeyValue> getEntityKeyValuesOfBucket(String sessionId, String model, String bucketEntityIdentifier, String bucketIdentifier,
            String keyValueEntityIdentifier, Context context, String searchStr) throws EntityManagerException {
        synchronized (LOCK) {
            ModelData data = model(sessionId, model);
            return query(data, data.keyValues, ofBucket(bucketIdentifier, keyValueEntityIdentifier), context, searchStr);
        }
    }

    @Override
    public List<KeyValue> getEntityKeyValuesByIdentifier(String sessionId, String model, String identifier, String entityIdentifier, Context context,
            String searchStr) throws EntityManagerException {
        synchronized (LOCK) {
            ModelData data = model(sessionId, model);
            return query(data, data.keyValues, byIdentifier(identifier, entityIdentifier), context, searchStr);
        }
    }

    @Override
    public List<KeyValue> setEntityKeyValues(String sessionId, String model, List<KeyValue> keyValues) throws EntityManagerException {
        synchronized (LOCK) {
            ModelData data = model(sessionId, model);
            return set(sessionId, data, data.keyValues, keyValues);
        }
    }

    @Override
    public List<DeleteEntityStatus> deleteEntityKeyValues(String sessionId, String model, List<KeyValue> keyValues) throws EntityManagerException {
        synchronized (LOCK) {
            ModelData data = model(sessionId, model);
            return delete(data, data.keyValues, keyValues, "CON_KEY_VALUE");
        }
    }

    @Override
    public List<MediaAsset> getEntityMediaAssetsOfBucket(String sessionId, String model, String bucketEntityIdentifier, String bucketIdentifier,
            String mediaAssetEntityIdentifier, Context context, String searchStr) throws EntityManagerException {
        synchronized (LOCK) {
            ModelData data = model(sessionId, model);
            return query(data, data.mediaAssets, ofBucket(bucketIdentifier, mediaAssetEntityIdentifier), context, searchStr);
        }
    }

    @Override
    public List<MediaAsset> getEntityMediaAssetsByIdentifier(String sessionId, String model, String identifier, String entityIdentifier,
            Context context, String searchStr) throws EntityManagerException {
        synchronized (LOCK) {
            ModelData data = model(sessionId, model);
            return query(data, data.mediaAssets, byIdentifier(identifier, entityIdentifier), context, searchStr);
        }
    }

    @Override
    public List<MediaAsset> setEntityMediaAssets(String sessionId, String model, List<MediaAsset> mediaAssets) throws EntityManagerException {
        synchronized (LOCK) {
            ModelData data = model(sessionId, model);
            return set(sessionId, data, data.mediaAssets, mediaAssets);
        }
    }

    @Override
    public List<DeleteEntityStatus> deleteEntityMediaAssets(String sessionId, String model, List<MediaAsset> mediaAssets) throws EntityManagerException {
        synchronized (LOCK) {
            ModelData data = model(sessionId, model);
            return delete(data, data.mediaAssets, mediaAssets, "CON_MEDIA_ASSET");
        }
    }

    @Override
    public List<Cord> getEntityCordsOfBuckets(String sessionId, String model, String bucketEntityIdentifier, String bucketIdentifier,
            String cordEntityIdentifier, Context context, String searchStr) throws EntityManagerException {
        synchronized (LOCK) {
            ModelData data = model(sessionId, model);
            return query(data, data.cords, ofBucket(bucketIdentifier, cordEntityIdentifier), context, searchStr);
        }
    }

    @Override
    public List<Cord> setEntityCords(String sessionId, String model, List<Cord> cords) throws EntityManagerException {
        synchronized (LOCK) {
            ModelData data = model(sessionId, model);
            return set(sessionId, data, data.cords, cords);
        }
    }

    @Override
    public List<DeleteEntityStatus> deleteEntityCords(String sessionId, String model, List<Cord> cords) throws EntityManagerException {
        synchronized (LOCK) {
            ModelData data = model(sessionId, model);
            return delete(data, data.cords, cords, "CON_CORD");
        }
    }

    // ------------------------------------------------------------------ content metadata

    private List<ContentMetaData> metaDataOf(String sessionId, String model, DataClass parentClass, String parentIdentifier,
            String metaDataEntityIdentifier, Context context, String searchStr) throws EntityManagerException {
        synchronized (LOCK) {
            ModelData data = model(sessionId, model);
            return query(data, data.metaData, m -> m.getParentRef() != null
                    && (m.getParentRef().getEntityClassName() == null || m.getParentRef().getEntityClassName() == parentClass)
                    && matches(parentIdentifier, m.getParentRef().getIdentifier())
                    && matches(metaDataEntityIdentifier, m.getEntityIdentifier()), context, searchStr);
        }
    }

    @Override
    public List<ContentMetaData> getEntityMetadataOfBucket(String sessionId, String model, String bucketEntityIdentifier, String bucketIdentifier,
            String metaDataEntityIdentifier, Context context, String searchStr) throws EntityManagerException {
        return metaDataOf(sessionId, model, DataClass.BUCKET, bucketIdentifier, metaDataEntityIdentifier, context, searchStr);
    }

    @Override
    public List<ContentMetaData> getEntityMetadataOfText(String sessionId, String model, String textEntityIdentifier, String textIdentifier,
            String metaDataEntityIdentifier, Context context, String searchStr) throws EntityManagerException {
        return metaDataOf(sessionId, model, DataClass.TEXT, textIdentifier, metaDataEntityIdentifier, context, searchStr);
    }

    @Override
    public List<ContentMetaData> getEntityMetadataOfPrice(String sessionId, String model, String priceEntityIdentifier, String priceIdentifier,
            String metaDataEntityIdentifier, Context context, String searchStr) throws EntityManagerException {
        return metaDataOf(sessionId, model, DataClass.PRICE, priceIdentifier, metaDataEntityIdentifier, context, searchStr);
    }

    @Override
    public List<ContentMetaData> getEntityMetadataOfKeyValue(String sessionId, String model, String keyValueEntityIdentifier, String keyValueIdentifier,
            String metaDataEntityIdentifier, Context context, String searchStr) throws EntityManagerException {
        return metaDataOf(sessionId, model, DataClass.KEYVALUE, keyValueIdentifier, metaDataEntityIdentifier, context, searchStr);
    }

    @Override
    public List<ContentMetaData> getEntityMetadataOfMediaAsset(String sessionId, String model, String mediaAssetEntityIdentifier,
            String mediaAssetIdentifier, String metaDataEntityIdentifier, Context context, String searchStr) throws EntityManagerException {
        return metaDataOf(sessionId, model, DataClass.MEDIAASSET, mediaAssetIdentifier, metaDataEntityIdentifier, context, searchStr);
    }

    @Override
    public List<ContentMetaData> getEntityMetadataOfCord(String sessionId, String model, String cordEntityIdentifier, String cordIdentifier,
            String metaDataEntityIdentifier, Context context, String searchStr) throws EntityManagerException {
        return metaDataOf(sessionId, model, DataClass.CORD, cordIdentifier, metaDataEntityIdentifier, context, searchStr);
    }

    @Override
    public List<ContentMetaData> getEntityMetadataOfPlanning(String sessionId, String model, String planningEntityIdentifier, String planningIdentifier,
            String metaDataEntityIdentifier, Context context, String searchStr) throws EntityManagerException {
        return metaDataOf(sessionId, model, DataClass.PLANNING, planningIdentifier, metaDataEntityIdentifier, context, searchStr);
    }

    @Override
    public List<ContentMetaData> setEntityContentMetaData(String sessionId, String model, List<ContentMetaData> metaData) throws EntityManagerException {
        synchronized (LOCK) {
            ModelData data = model(sessionId, model);
            List<ContentMetaData> result = new ArrayList<>();
            if (metaData != null) {
                for (ContentMetaData input : metaData) {
                    result.add(read(data, storeMetaData(data, input, null, user(sessionId))));
                }
            }
            return result;
        }
    }

    /** Stores one metadata record (and its sub metadata below it); defaultParent is used where it has no parent. */
    private static ContentMetaData storeMetaData(ModelData data, ContentMetaData input, EntityDataReference defaultParent, String user) {
        ContentMetaData record = normalize(copy(input));
        if (record.getParentRef() == null || isEmpty(record.getParentRef().getIdentifier())) {
            record.setParentRef(defaultParent);
        }
        ContentMetaData old = record.getIdentifier() == null ? null : data.metaData.get(record.getIdentifier());
        if (old == null && record.getParentRef() != null) {
            old = sameKey(data, record);
            if (old != null) {
                record.setIdentifier(old.getIdentifier());
            }
        }
        List<ContentMetaData> subs = record.getContentMetaData();
        record.setContentMetaData(null);
        stamp(record, old, user);
        data.metaData.put(record.getIdentifier(), record);
        if (subs != null) {
            EntityDataReference parent = new EntityDataReference();
            parent.setEntityClassName(DataClass.CONTENTMETADATA);
            parent.setEntityId(record.getEntityIdentifier());
            parent.setIdentifier(record.getIdentifier());
            parent.setEntityModelId(record.getParentRef() == null ? null : record.getParentRef().getEntityModelId());
            for (ContentMetaData sub : subs) {
                storeMetaData(data, sub, parent, user);
            }
        }
        return record;
    }

    /** The stored metadata of the same parent record, entity and key. */
    private static ContentMetaData sameKey(ModelData data, ContentMetaData record) {
        for (ContentMetaData m : data.metaData.values()) {
            if (m.getParentRef() != null && record.getParentRef().getIdentifier().equals(m.getParentRef().getIdentifier())
                    && matches(record.getEntityIdentifier(), m.getEntityIdentifier()) && record.getKey() != null && record.getKey().equals(m.getKey())) {
                return m;
            }
        }
        return null;
    }

    @Override
    public List<DeleteEntityStatus> deleteEntityContentMetaData(String sessionId, String model, List<ContentMetaData> metaData)
            throws EntityManagerException {
        synchronized (LOCK) {
            ModelData data = model(sessionId, model);
            return delete(data, data.metaData, metaData, "CON_META_DATA");
        }
    }

    // ------------------------------------------------------------------ plannings

    /** A planning with its sub plannings, references and metadata. */
    private static Planning readPlanning(ModelData data, Planning stored, Planning parent) {
        Planning result = copy(stored);
        result.setParentPlanning(parent);
        List<Planning> subs = new ArrayList<>();
        for (Planning p : data.plannings.values()) {
            if (stored.getIdentifier().equals(p.getParentPlanningId())) {
                subs.add(readPlanning(data, p, result));
            }
        }
        result.setListPlanning(sorted(subs));
        List<ContentMetaData> metaData = new ArrayList<>();
        for (ContentMetaData m : data.metaData.values()) {
            if (m.getParentRef() != null && m.getParentRef().getEntityClassName() == DataClass.PLANNING
                    && stored.getIdentifier().equals(m.getParentRef().getIdentifier())) {
                metaData.add(read(data, m));
            }
        }
        result.setContentMetaData(metaData);
        for (List<? extends EntityPlanningReference> refs : references(result)) {
            if (refs != null) {
                for (EntityPlanningReference ref : refs) {
                    ref.setPlanning(result);
                    if (ref.getRefPlanning() != null) {
                        ref.setRefPlanning(find(subs, ref.getRefPlanning().getIdentifier()));
                    }
                }
            }
        }
        return result;
    }

    private static Planning find(List<Planning> plannings, String identifier) {
        for (Planning p : plannings) {
            if (p.getIdentifier().equals(identifier)) {
                return p;
            }
            Planning found = p.getListPlanning() == null ? null : find(p.getListPlanning(), identifier);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static Planning parentRecord(ModelData data, Planning stored) {
        Planning parent = stored.getParentPlanningId() == null ? null : data.plannings.get(stored.getParentPlanningId());
        return parent == null ? null : copy(parent);
    }

    private static List<Planning> queryPlannings(ModelData data, Predicate<Planning> filter, Context context, String searchStr) {
        List<Planning> result = new ArrayList<>();
        for (Planning p : data.plannings.values()) {
            if (filter.test(p) && matchesContext(context, p.getContext()) && matchesSearch(searchStr, p.getIdentifier(), p.getLabel())) {
                result.add(readPlanning(data, p, parentRecord(data, p)));
            }
        }
        return sorted(result);
    }

    @Override
    public List<Planning> getEntityPlanningsByIdentifier(String sessionId, String model, String identifier, String entityIdentifier, Context context,
            String searchStr) throws EntityManagerException {
        synchronized (LOCK) {
            ModelData data = model(sessionId, model);
            return queryPlannings(data, byIdentifier(identifier, entityIdentifier), context, searchStr);
        }
    }

    @Override
    public List<Planning> getEntitySubPlanningsOfPlanning(String sessionId, String model, String planningEntityIdentifier, String planningIdentifier,
            String subPlanningEntityIdentifier, Context context, String searchStr, String documentId) throws EntityManagerException {
        synchronized (LOCK) {
            ModelData data = model(sessionId, model);
            return queryPlannings(data, p -> matches(planningIdentifier, p.getParentPlanningId()) && !isEmpty(p.getParentPlanningId())
                    && matches(subPlanningEntityIdentifier, p.getEntityIdentifier()) && matches(documentId, p.getDocumentId()), context, searchStr);
        }
    }

    @Override
    public List<Planning> getEntityPlanningsOfDocument(String sessionId, String model, String documentId, String entityIdentifier, Context context,
            String searchStr) throws EntityManagerException {
        synchronized (LOCK) {
            ModelData data = model(sessionId, model);
            // a briefing's real grid element (REALGRIDELEMENT) is a planning too: the planning tree and the briefing ask for "PLANNING"
            return queryPlannings(data, p -> matches(documentId, p.getDocumentId())
                    && (matches(entityIdentifier, p.getEntityIdentifier()) || "PLANNING".equals(entityIdentifier) && "REALGRIDELEMENT".equals(p.getEntityIdentifier()))
                    && !onDocument(data, p.getParentPlanningId(), documentId), context, searchStr);
        }
    }

    private static boolean onDocument(ModelData data, String planningIdentifier, String documentId) {
        Planning p = planningIdentifier == null ? null : data.plannings.get(planningIdentifier);
        return p != null && matches(documentId, p.getDocumentId());
    }

    @Override
    public List<Planning> setEntityPlannings(String sessionId, String model, List<Planning> plannings) throws EntityManagerException {
        synchronized (LOCK) {
            ModelData data = model(sessionId, model);
            List<Planning> result = new ArrayList<>();
            if (plannings != null) {
                for (Planning planning : plannings) {
                    Planning stored = storePlanning(data, copy(planning), null, user(sessionId));
                    if (stored != null) {
                        result.add(readPlanning(data, stored, parentRecord(data, stored)));
                    }
                }
            }
            return result;
        }
    }

    /** Stores a planning and (where listPlanning is given) its sub plannings; null where it was deleted. */
    private static Planning storePlanning(ModelData data, Planning record, String parentIdentifier, String user) {
        normalize(record);
        if (record.getDeleted() > 0) {
            if (record.getIdentifier() != null) {
                removePlanning(data, record.getIdentifier());
            }
            return null;
        }
        if (isEmpty(record.getParentPlanningId())) {
            record.setParentPlanningId(record.getParentPlanning() != null ? record.getParentPlanning().getIdentifier() : parentIdentifier);
        }
        record.setParentPlanning(null);
        Planning old = record.getIdentifier() == null ? null : data.plannings.get(record.getIdentifier());
        stamp(record, old, user);
        String id = record.getIdentifier();
        for (List<? extends EntityPlanningReference> refs : references(record)) {
            if (refs != null) {
                for (EntityPlanningReference ref : refs) {
                    ref.setPlanning(null);
                    if (ref.getRefPlanning() != null) {
                        Planning target = new Planning();
                        target.setIdentifier(ref.getRefPlanning().getIdentifier());
                        ref.setRefPlanning(target);
                    }
                }
            }
        }
        List<ContentMetaData> metaData = record.getContentMetaData();
        List<Planning> subs = record.getListPlanning();
        record.setContentMetaData(null);
        record.setListPlanning(null);
        data.plannings.put(id, record);
        if (metaData != null) {
            EntityDataReference parent = new EntityDataReference();
            parent.setEntityClassName(DataClass.PLANNING);
            parent.setEntityId(record.getEntityIdentifier());
            parent.setIdentifier(id);
            parent.setEntityModelId(record.getEntityModelId());
            for (ContentMetaData m : metaData) {
                storeMetaData(data, m, parent, user);
            }
        }
        if (subs != null) {
            Set<String> kept = new HashSet<>();
            for (Planning sub : subs) {
                if (sub != null) {
                    sub.setParentPlanningId(id);
                    Planning stored = storePlanning(data, sub, id, user);
                    if (stored != null) {
                        kept.add(stored.getIdentifier());
                    }
                }
            }
            List<String> gone = new ArrayList<>();
            for (Planning p : data.plannings.values()) {
                if (id.equals(p.getParentPlanningId()) && !kept.contains(p.getIdentifier())) {
                    gone.add(p.getIdentifier());
                }
            }
            for (String goneId : gone) {
                removePlanning(data, goneId);
            }
        }
        return record;
    }

    /** Removes a planning with its sub plannings and their metadata; references to them lose their target. */
    private static void removePlanning(ModelData data, String identifier) {
        Planning removed = data.plannings.remove(identifier);
        if (removed == null) {
            return;
        }
        removeMetaDataOf(data, identifier);
        List<String> subs = new ArrayList<>();
        for (Planning p : data.plannings.values()) {
            if (identifier.equals(p.getParentPlanningId())) {
                subs.add(p.getIdentifier());
            }
            for (List<? extends EntityPlanningReference> refs : references(p)) {
                if (refs != null) {
                    for (EntityPlanningReference ref : refs) {
                        if (ref.getRefPlanning() != null && identifier.equals(ref.getRefPlanning().getIdentifier())) {
                            ref.setRefPlanning(null);
                        }
                    }
                }
            }
        }
        for (String sub : subs) {
            removePlanning(data, sub);
        }
    }
}
