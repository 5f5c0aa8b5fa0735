/*
 * Stand-in (not the product's code): the entity data and entity model that the PlanningFacade beans
 * work on are the kernel's: they ask its entity manager plug-in, as the project does, rather than
 * keeping a second copy.
 */
package standin.planning;

import com.velvilia.pubserver.entity.Entity;
import com.velvilia.pubserver.entity.EntityBucket;
import com.velvilia.pubserver.entity.EntityCord;
import com.velvilia.pubserver.entity.EntityDependency;
import com.velvilia.pubserver.entity.EntityKeyValue;
import com.velvilia.pubserver.entity.EntityMediaAsset;
import com.velvilia.pubserver.entity.EntityPrice;
import com.velvilia.pubserver.entity.EntityText;
import com.velvilia.pubserver.plugin.PluginManagerLocal;
import com.velvilia.pubserver.plugin.entitydata.Bucket;
import com.velvilia.pubserver.plugin.entitydata.ContentMetaData;
import com.velvilia.pubserver.plugin.exception.EntityManagerException;
import com.velvilia.pubserver.plugin.interfaces.EntityManagerLocal;
import standin.Data;
import standin.Sessions;
import standin.java.javaURLContextFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.naming.NamingException;

public final class Entities {

    private static final String PLUGIN_MANAGER = "java:global/PubServerKernel/PluginManager!com.velvilia.pubserver.plugin.PluginManagerLocal";

    private Entities() {
    }

    /** The kernel's entity manager plug-in for the session. */
    public static EntityManagerLocal manager(String sessionId) {
        try {
            PluginManagerLocal plugins = (PluginManagerLocal) javaURLContextFactory.lookup(PLUGIN_MANAGER);
            EntityManagerLocal manager = (EntityManagerLocal) plugins.lookupPlugin("EntityManager", sessionId, EntityManagerLocal.class);
            if (manager == null) {
                throw new IllegalStateException("the kernel stand-in has no entity manager");
            }
            return manager;
        } catch (NamingException e) {
            throw new IllegalStateException("the kernel stand-in is missing", e);
        }
    }

    /** The entities (bucket, text, cord ... definitions) of the model; none where the model is unknown. */
    public static List<Entity> model(String model) {
        try {
            return manager(null).getEntities(null, model);
        } catch (EntityManagerException e) {
            return Collections.emptyList();
        }
    }

    public static Entity entity(String model, String entityIdentifier) {
        for (Entity entity : model(model)) {
            if (entity.getIdentifier().equals(entityIdentifier)) {
                return entity;
            }
        }
        return null;
    }

    /** The class of entities that a type name of the project ("bucket", "text", "mediaAsset", ...) means. */
    public static Class<? extends Entity> typeOf(String type) {
        String t = type == null ? "" : type.trim().toLowerCase();
        switch (t) {
            case "bucket":
                return EntityBucket.class;
            case "cord":
                return EntityCord.class;
            case "text":
                return EntityText.class;
            case "price":
                return EntityPrice.class;
            case "keyvalue":
                return EntityKeyValue.class;
            case "mediaasset":
                return EntityMediaAsset.class;
            default:
                return null;
        }
    }

    /** True where the entity is of the type (by class, else by its entityType). */
    public static boolean isOfType(Entity entity, String type) {
        Class<? extends Entity> clazz = typeOf(type);
        return clazz != null ? clazz.isInstance(entity) : type != null && type.equalsIgnoreCase(entity.getEntityType());
    }

    /** The entities that a bucket entity holds or links (its content and cord dependencies); for other entities their content metadata entities. */
    public static List<EntityDependency> dependencies(Entity entity) {
        List<EntityDependency> result = new ArrayList<>();
        if (entity instanceof EntityBucket) {
            EntityBucket bucket = (EntityBucket) entity;
            if (bucket.getContentEntities() != null) {
                result.addAll(bucket.getContentEntities());
            }
            if (bucket.getCordEntities() != null) {
                result.addAll(bucket.getCordEntities());
            }
        } else if (entity != null) {
            // other entities (the planning) name their content metadata entities in the data file only
            com.google.gson.JsonObject models = Data.object("entityModels", com.google.gson.JsonObject.class);
            for (String name : models == null ? Collections.<String>emptySet() : models.keySet()) {
                com.google.gson.JsonElement entities = models.get(name).isJsonObject() ? models.getAsJsonObject(name).get("entities") : null;
                for (com.google.gson.JsonElement e : entities == null ? new com.google.gson.JsonArray() : entities.getAsJsonArray()) {
                    com.google.gson.JsonObject o = e.getAsJsonObject();
                    if (entity.getIdentifier().equals(o.get("identifier").getAsString()) && o.has("contentEntities")) {
                        for (com.google.gson.JsonElement d : o.getAsJsonArray("contentEntities")) {
                            result.add(new com.google.gson.Gson().fromJson(d, EntityDependency.class));
                        }
                        return result;
                    }
                }
            }
        }
        return result;
    }

    /** A session of the data file that works in the model (for the model-wide questions that come without one). */
    public static String sessionOf(String model) {
        String any = null;
        for (Sessions.Session session : Data.list("sessions", Sessions.Session.class)) {
            if (session.model != null && session.model.equals(model)) {
                return session.id;
            }
            any = any == null ? session.id : any;
        }
        return any;
    }

    /** All buckets of the model (none where the model is unknown). */
    public static List<Bucket> buckets(String model) {
        String sessionId = sessionOf(model);
        try {
            return sessionId == null ? Collections.<Bucket>emptyList() : manager(sessionId).getEntityBucketsByIdentifier(sessionId, model, "", "", null, "");
        } catch (EntityManagerException e) {
            return Collections.emptyList();
        }
    }

    /** The bucket entity holds buckets of other bucket entities: in the model, or in the data (a bucket of it is some bucket's parent). */
    public static boolean hasChildBuckets(String model, String entityIdentifier) {
        for (Entity child : children(model, "bucket", entityIdentifier)) {
            if (!child.getIdentifier().equals(entityIdentifier)) {
                return true;
            }
        }
        List<Bucket> all = buckets(model);
        for (Bucket bucket : all) {
            if (!Store.isEmpty(bucket.getParentBucketId())) {
                for (Bucket parent : all) {
                    if (parent.getIdentifier().equals(bucket.getParentBucketId()) && entityIdentifier.equals(parent.getEntityIdentifier())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /** Buckets of the entity are below other buckets in the data. */
    public static boolean isBelowBuckets(String model, String entityIdentifier) {
        for (Bucket bucket : buckets(model)) {
            if (entityIdentifier.equals(bucket.getEntityIdentifier()) && !Store.isEmpty(bucket.getParentBucketId())) {
                return true;
            }
        }
        return false;
    }

    /**
     * The content metadata entities that records of the entity carry: those the entity names in the model,
     * and those of the metadata the entity's records have in the data.
     */
    public static List<Entity> metaDataEntities(String model, String entityIdentifier) {
        List<Entity> result = new ArrayList<>(children(model, "contentMetaData", entityIdentifier));
        Entity entity = entity(model, entityIdentifier);
        String sessionId = sessionOf(model);
        if (entity == null || sessionId == null) {
            return result;
        }
        List<ContentMetaData> metaData = new ArrayList<>();
        try {
            EntityManagerLocal em = manager(sessionId);
            if (entity instanceof EntityBucket) {
                metaData = em.getEntityMetadataOfBucket(sessionId, model, entityIdentifier, "", "", null, "");
            } else if (entity instanceof EntityText) {
                metaData = em.getEntityMetadataOfText(sessionId, model, entityIdentifier, "", "", null, "");
            } else if (entity instanceof EntityPrice) {
                metaData = em.getEntityMetadataOfPrice(sessionId, model, entityIdentifier, "", "", null, "");
            } else if (entity instanceof EntityKeyValue) {
                metaData = em.getEntityMetadataOfKeyValue(sessionId, model, entityIdentifier, "", "", null, "");
            } else if (entity instanceof EntityMediaAsset) {
                metaData = em.getEntityMetadataOfMediaAsset(sessionId, model, entityIdentifier, "", "", null, "");
            } else if (entity instanceof EntityCord) {
                metaData = em.getEntityMetadataOfCord(sessionId, model, entityIdentifier, "", "", null, "");
            } else if ("planning".equalsIgnoreCase(entity.getEntityType())) {
                metaData = em.getEntityMetadataOfPlanning(sessionId, model, entityIdentifier, "", "", null, "");
            }
        } catch (EntityManagerException e) {
            return result;
        }
        for (ContentMetaData m : metaData) {
            Entity metaEntity = entity(model, m.getEntityContentMetaDataId());
            boolean known = false;
            for (Entity e : result) {
                known |= metaEntity != null && e.getIdentifier().equals(metaEntity.getIdentifier());
            }
            if (metaEntity != null && !known) {
                result.add(metaEntity);
            }
        }
        return result;
    }

    /** The entities of the type below the parent entity (all of the type where the parent is empty). */
    public static List<Entity> children(String model, String type, String parentEntityIdentifier) {
        List<Entity> all = model(model);
        List<Entity> result = new ArrayList<>();
        if (Store.isEmpty(parentEntityIdentifier)) {
            for (Entity entity : all) {
                if (isOfType(entity, type)) {
                    result.add(entity);
                }
            }
            return result;
        }
        Entity parent = null;
        for (Entity entity : all) {
            if (entity.getIdentifier().equals(parentEntityIdentifier)) {
                parent = entity;
            }
        }
        for (EntityDependency dependency : parent == null ? Collections.<EntityDependency>emptyList() : dependencies(parent)) {
            for (Entity entity : all) {
                if (entity.getIdentifier().equals(dependency.getDestinationEntity()) && isOfType(entity, type) && !result.contains(entity)) {
                    result.add(entity);
                }
            }
        }
        return result;
    }
}
