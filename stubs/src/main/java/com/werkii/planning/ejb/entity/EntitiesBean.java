/* Stand-in (not the product's code): the entity model (bucket, text, price ... entities and how they hang together), that of the kernel's entity manager. */
package com.werkii.planning.ejb.entity;

import com.velvilia.pubserver.entity.Entity;
import com.velvilia.pubserver.entity.EntityBucket;
import com.velvilia.pubserver.entity.EntityCord;
import com.velvilia.pubserver.entity.EntityDependency;
import com.velvilia.pubserver.entity.EntityKeyValue;
import com.velvilia.pubserver.entity.EntityMediaAsset;
import com.velvilia.pubserver.entity.EntityPrice;
import com.velvilia.pubserver.entity.EntityText;
import standin.planning.Entities;

import java.util.ArrayList;
import java.util.List;

public class EntitiesBean implements EntitiesLocal {

    private static final String CONTENT_META_DATA = "contentMetaData";

    @Override
    public List<String> getBucketsEntities(String model, boolean onlyRoot) {
        List<String> result = new ArrayList<>();
        for (EntityBucket bucket : getBucketsEntitiesList(model, onlyRoot)) {
            result.add(bucket.getIdentifier());
        }
        return result;
    }

    /** The bucket entities; only the root ones: those that no bucket entity holds and whose buckets are below no other bucket. */
    @Override
    public List<EntityBucket> getBucketsEntitiesList(String model, boolean onlyRoot) {
        List<Entity> all = Entities.model(model);
        List<EntityBucket> result = new ArrayList<>();
        for (Entity entity : all) {
            if (entity instanceof EntityBucket
                    && (!onlyRoot || (!isHeld(all, entity.getIdentifier()) && !Entities.isBelowBuckets(model, entity.getIdentifier())))) {
                result.add((EntityBucket) entity);
            }
        }
        return result;
    }

    private static boolean isHeld(List<Entity> all, String entityIdentifier) {
        for (Entity entity : all) {
            for (EntityDependency dependency : Entities.dependencies(entity)) {
                if (entityIdentifier.equals(dependency.getDestinationEntity()) && !entityIdentifier.equals(entity.getIdentifier())) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public List<Entity> getChildrenEntities(String model, String type, String parentEntityIdentifier) {
        return Entities.children(model, type, parentEntityIdentifier);
    }

    @Override
    public List<EntityCord> getCordsEntitiesList(String model) {
        return ofClass(model, EntityCord.class);
    }

    @Override
    public List<Entity> getEntities(String model, List<String> entityIdentifiers, Class<? extends Entity> type) {
        List<Entity> result = new ArrayList<>();
        for (Entity entity : Entities.model(model)) {
            if ((entityIdentifiers == null || entityIdentifiers.isEmpty() || entityIdentifiers.contains(entity.getIdentifier()))
                    && (type == null || type.isInstance(entity))) {
                result.add(entity);
            }
        }
        return result;
    }

    @Override
    public List<String> getEntitiesNames(String model, String type, String parentEntityIdentifier) {
        List<String> result = new ArrayList<>();
        for (Entity entity : Entities.children(model, type, parentEntityIdentifier)) {
            result.add(entity.getIdentifier());
        }
        return result;
    }

    /** The entity of that identifier (a bucket entity where the model has one of that name). */
    @Override
    public Entity getEntityBucketForEntityId(String model, String entityIdentifier) {
        Entity found = null;
        for (Entity entity : Entities.model(model)) {
            if (entity.getIdentifier().equals(entityIdentifier) && (found == null || entity instanceof EntityBucket)) {
                found = entity;
            }
        }
        return found;
    }

    /** The content metadata entities that records of the entity carry, each with those below it. */
    @Override
    public List<ModelEntity> getEntityContentMetaData(String entityIdentifier, String model) {
        List<ModelEntity> result = new ArrayList<>();
        for (Entity entity : Entities.metaDataEntities(model, entityIdentifier)) {
            result.add(modelEntity(model, entity, new ArrayList<>()));
        }
        return result;
    }

    private static ModelEntity modelEntity(String model, Entity entity, List<String> path) {
        ModelEntity result = new ModelEntity(entity.getIdentifier(), entity.getLabel(), entity.getEntityType(), entity.getIdentifier() + ".png");
        path.add(entity.getIdentifier());
        for (Entity sub : Entities.children(model, CONTENT_META_DATA, entity.getIdentifier())) {
            if (!path.contains(sub.getIdentifier())) {
                result.getSubContentMetaDataEntities().add(modelEntity(model, sub, path));
            }
        }
        path.remove(entity.getIdentifier());
        return result;
    }

    @Override
    public List<EntityKeyValue> getKeyValuesEntitiesList(String model) {
        return ofClass(model, EntityKeyValue.class);
    }

    @Override
    public List<String> getMediaAssetEntities(String model) {
        return identifiers(ofClass(model, EntityMediaAsset.class));
    }

    @Override
    public List<EntityMediaAsset> getMediaAssetsEntitiesList(String model) {
        return ofClass(model, EntityMediaAsset.class);
    }

    /** The entities that hold or link the entity. */
    @Override
    public List<String> getParentEntityIdentifiers(String model, String entityIdentifier) {
        List<String> result = new ArrayList<>();
        for (Entity entity : Entities.model(model)) {
            for (EntityDependency dependency : Entities.dependencies(entity)) {
                if (dependency.getDestinationEntity() != null && dependency.getDestinationEntity().equals(entityIdentifier)
                        && !result.contains(entity.getIdentifier())) {
                    result.add(entity.getIdentifier());
                }
            }
        }
        return result;
    }

    @Override
    public List<EntityPrice> getPricesEntitiesList(String model) {
        return ofClass(model, EntityPrice.class);
    }

    @Override
    public List<String> getTextsEntities(String model) {
        return identifiers(ofClass(model, EntityText.class));
    }

    @Override
    public List<EntityText> getTextsEntitiesList(String model) {
        return ofClass(model, EntityText.class);
    }

    @Override
    public List<EntityText> getTextsEntitiesListForParentBucket(String model, String parentEntityIdentifier) {
        List<EntityText> result = new ArrayList<>();
        for (Entity entity : Entities.children(model, "text", parentEntityIdentifier)) {
            result.add((EntityText) entity);
        }
        return result;
    }

    private static <T extends Entity> List<T> ofClass(String model, Class<T> type) {
        List<T> result = new ArrayList<>();
        for (Entity entity : Entities.model(model)) {
            if (type.isInstance(entity)) {
                result.add(type.cast(entity));
            }
        }
        return result;
    }

    private static List<String> identifiers(List<? extends Entity> entities) {
        List<String> result = new ArrayList<>();
        for (Entity entity : entities) {
            result.add(entity.getIdentifier());
        }
        return result;
    }
}
