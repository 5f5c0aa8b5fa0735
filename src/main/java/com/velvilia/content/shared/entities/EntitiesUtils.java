/*
 * Turns server-side entity objects into the shared Entity and ModelEntity types. The six typed
 * convert methods delegate to convert, which maps each element through convertEntity and returns
 * an empty mutable list for null input. convertEntities maps the same way, but returns an
 * immutable empty list for null and then sorts with EntityComparator. convertModelEntities walks a
 * tree of model entities, numbering siblings by position and recursing into their sub content meta
 * data entities.
 */
package com.velvilia.content.shared.entities;

import com.velvilia.pubserver.entity.EntityBucket;
import com.velvilia.pubserver.entity.EntityCord;
import com.velvilia.pubserver.entity.EntityKeyValue;
import com.velvilia.pubserver.entity.EntityMediaAsset;
import com.velvilia.pubserver.entity.EntityPrice;
import com.velvilia.pubserver.entity.EntityText;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class EntitiesUtils {

    private EntitiesUtils() {
    }

    public static List<Entity> convertBucketsEntities(List<EntityBucket> entities) {
        return convert(entities);
    }

    public static List<Entity> convertCordsEntities(List<EntityCord> entities) {
        return convert(entities);
    }

    public static List<Entity> convertMediaAssetsEntities(List<EntityMediaAsset> entities) {
        return convert(entities);
    }

    public static List<Entity> convertTextsEntities(List<EntityText> entities) {
        return convert(entities);
    }

    public static List<Entity> convertPriceEntities(List<EntityPrice> entities) {
        return convert(entities);
    }

    public static List<Entity> convertKeyValuesEntities(List<EntityKeyValue> entities) {
        return convert(entities);
    }

    /**
     * The wildcard lets this one method serve every typed list above; the result is always a new
     * ArrayList, even for null input.
     */
    private static List<Entity> convert(List<? extends com.velvilia.pubserver.entity.Entity> entities) {
        List<Entity> result = new ArrayList<Entity>();
        if (entities != null) {
            for (com.velvilia.pubserver.entity.Entity entity : entities) {
                Entity localEntity = convertEntity(entity);
                result.add(localEntity);
            }
        }

        return result;
    }

    /**
     * The server identifier becomes entityName. Entity.setLabel stores "" for a null label, and
     * sequence is left at 0.
     */
    private static Entity convertEntity(com.velvilia.pubserver.entity.Entity entity) {
        Entity result = new Entity();
        result.setEntityName(entity.getIdentifier());
        result.setLabel(entity.getLabel());
        result.setType(entity.getEntityType());
        result.setTag(entity.getTag());
        return result;
    }

    public static List<Entity> convertEntities(final List<com.velvilia.pubserver.entity.Entity> serverEntities) {
        List<Entity> result;
        if (serverEntities != null) {
            result = new ArrayList<Entity>();
            for (com.velvilia.pubserver.entity.Entity entity : serverEntities) {
                result.add(convertEntity(entity));
            }
        } else {
            // Sorting an empty list changes nothing, so this immutable list is returned as is.
            result = Collections.<Entity>emptyList();
        }
        Collections.sort(result, new EntityComparator());
        return result;
    }

    public static List<ModelEntity> convertModelEntities(final List<com.werkii.planning.ejb.entity.ModelEntity> serverEntities) {
        List<ModelEntity> result;
        if (serverEntities != null) {
            result = new ArrayList<ModelEntity>();
            convertModelEntities(serverEntities, result);
        } else {
            result = Collections.<ModelEntity>emptyList();
        }
        return result;
    }

    private static void convertModelEntities(final List<com.werkii.planning.ejb.entity.ModelEntity> serverEntities, List<ModelEntity> result) {
        int i = 0;
        for (com.werkii.planning.ejb.entity.ModelEntity entity : serverEntities) {
            ModelEntity modelEntity = convertModelEntity(entity);
            // Numbers siblings by their input position, e.g. three entities get 0, 1 and 2. Each
            // nested level restarts at 0, because the recursion goes through the public overload,
            // which creates a new list and counter.
            modelEntity.setSequence(i++);
            result.add(modelEntity);
        }
    }

    private static ModelEntity convertModelEntity(com.werkii.planning.ejb.entity.ModelEntity entity) {
        ModelEntity result = new ModelEntity();
        result.setEntityName(entity.getIdentifier());
        result.setLabel(entity.getLabel());
        result.setType(entity.getEntityType());
        result.setIconName(entity.getIconName());
        // A null child list leaves the field null, while an empty one becomes an empty ArrayList.
        if (entity.getSubContentMetaDataEntities() != null) {
            result.setSubContentMetaDataEntities(convertModelEntities(entity.getSubContentMetaDataEntities()));
        }
        return result;
    }

    /**
     * Collections.sort uses Entity.compareTo, which orders by sequence only. The sort is stable,
     * so entities with equal sequence keep their input order.
     */
    public static List<Entity> convertAndSortTextEntities(final List<EntityText> entities) {
        List<Entity> result = convertTextsEntities(entities);
        Collections.sort(result);
        return result;
    }

}
