/*
 * Fetches pubserver entities through the EntitiesLocal service obtained from ServiceLocator and
 * converts them into the shared Entity type. It also maps shared data references into pubserver
 * ones. getEntities converts a whole list. getEntitiesForNames first resolves an entity class from
 * an EntitiesTypes value and then picks one entity by identifier. Conversion dispatches on the
 * runtime subclass: cords copy their source, destination and content buckets and their label,
 * while the other known kinds copy identifier, tag and label. No state is kept between calls.
 */
package com.velvilia.content.server.entity;

import com.velvilia.content.server.ServiceLocator;
import com.velvilia.content.shared.data.DataType;
import com.velvilia.content.shared.entities.EntitiesTypes;
import com.velvilia.pubserver.entity.Entity;
import com.velvilia.pubserver.entity.EntityBucket;
import com.velvilia.pubserver.entity.EntityCord;
import com.velvilia.pubserver.entity.EntityKeyValue;
import com.velvilia.pubserver.entity.EntityMediaAsset;
import com.velvilia.pubserver.entity.EntityPrice;
import com.velvilia.pubserver.entity.EntityText;
import com.velvilia.pubserver.plugin.entitydata.EntityDataReference;

import java.util.ArrayList;
import java.util.List;

public class ServerEntityUtils
{

    /**
     * Converts every fetched entity of the given class. Entities whose subclass is not recognized
     * are left out of the returned list.
     */
    public static List<com.velvilia.content.shared.entities.Entity> getEntities(String modelId, List<String> entitiesIds, Class<? extends Entity> type)
    {
        List<Entity> entities = ServiceLocator.getEntitiesLocal().getEntities(modelId, entitiesIds, type);
        return convertEntitiesList(entities);
    }
    
    /**
     * Returns a single shared entity: the first fetched one whose identifier equals
     * entityIdentifier. It returns null when the lookup gives null or when no entity matches. An
     * EntitiesTypes value without its own case queries the base Entity class.
     */
    public static com.velvilia.content.shared.entities.Entity getEntitiesForNames(String modelId, List<String> entitiesIds, EntitiesTypes type, String entityIdentifier)
    {
        com.velvilia.content.shared.entities.Entity result = null;
        Class<? extends Entity> entityClazz = getClassForType(type);
        List<Entity> entities = ServiceLocator.getEntitiesLocal().getEntities(modelId, entitiesIds, entityClazz);
        if (entities != null)
        {
            result = convertEntities(entities, entityIdentifier);
        }
        return result;
    }

    /**
     * A null input gives an empty list. getEntity returns null for unrecognized subclasses, and
     * those entities are skipped, so the output can be shorter than the input while keeping its
     * order.
     */
    public static List<com.velvilia.content.shared.entities.Entity> convertEntitiesList(List<Entity> entities)
    {
        List<com.velvilia.content.shared.entities.Entity> result = new ArrayList<>();
        if (entities != null)
        {
            for (Entity entityScope : entities)
            {
                com.velvilia.content.shared.entities.Entity localEntity = getEntity(entityScope);
                if (localEntity != null)
                {
                    result.add(localEntity);
                }
            }
        }
        return result;
    }
    
    /**
     * The entity's identifier is the receiver of equals, so an entity with a null identifier
     * throws. The first match wins. The result can still be null when the matching entity's
     * subclass is not recognized.
     */
    private static com.velvilia.content.shared.entities.Entity convertEntities(List<Entity> entities, String entityIdentifier)
    {
        com.velvilia.content.shared.entities.Entity result = null;
        if (entities != null)
        {
            for (Entity entity : entities)
            {
                if (entity.getIdentifier().equals(entityIdentifier))
                {
                    com.velvilia.content.shared.entities.Entity localEntity = getEntity(entity);
                    result = localEntity;
                    break;
                }
            }
        }
        return result;
    }
    
    /**
     * Dispatches by instanceof in a fixed order. EntityCord goes through the cord conversion. The
     * other five kinds all reach the single fromEntity(Entity) overload, because the casts do not
     * select different methods. Any other subclass yields null.
     */
    private static com.velvilia.content.shared.entities.Entity getEntity(Entity entity)
    {
        com.velvilia.content.shared.entities.Entity localEntity = null;
        if (entity instanceof EntityBucket)
        {
            localEntity = fromEntity((EntityBucket) entity);
        }
        else if (entity instanceof EntityText)
        {
            localEntity = fromEntity((EntityText) entity);
        }
        else if (entity instanceof EntityPrice)
        {
            localEntity = fromEntity((EntityPrice) entity);
        }
        else if (entity instanceof EntityMediaAsset)
        {
            localEntity = fromEntity((EntityMediaAsset) entity);
        }
        else if (entity instanceof EntityKeyValue)
        {
            localEntity = fromEntity((EntityKeyValue) entity);
        }
        else if (entity instanceof EntityCord)
        {
            localEntity = fromEntityCord((EntityCord) entity);
        }
        return localEntity;
    }

    /**
     * The cord's identifier becomes the entity name, and its three bucket references and label are
     * copied across. No tag is set.
     */
    private static com.velvilia.content.shared.entities.Entity fromEntityCord(EntityCord entity)
    {
        com.velvilia.content.shared.entities.Entity result = new com.velvilia.content.shared.entities.Entity();
        result.setEntityName(entity.getIdentifier());
        result.setDestinationEntity(entity.getDestinationBucket());
        result.setSourceEntity(entity.getSourceBucket());
        result.setContentEntity(entity.getContentBucket());
        result.setLabel(entity.getLabel());
        return result;
    }

    /**
     * Shared conversion for non-cord kinds: the identifier becomes the entity name, and tag and
     * label are copied.
     */
    private static com.velvilia.content.shared.entities.Entity fromEntity(Entity entity)
    {
        com.velvilia.content.shared.entities.Entity result = new com.velvilia.content.shared.entities.Entity();
        result.setEntityName(entity.getIdentifier());
        result.setTag(entity.getTag());
        result.setLabel(entity.getLabel());
        return result;
    }

    /**
     * Maps each EntitiesTypes value to its pubserver entity class. Values without a case fall back
     * to Entity.class. A null type throws NullPointerException at the switch.
     */
    private static Class<? extends Entity> getClassForType(EntitiesTypes type)
    {
        Class<? extends Entity> result;
        switch (type)
        {
        case ENTITY_BUCKET:
            result = EntityBucket.class;
            break;
        case ENTITY_TEXT:
            result = EntityText.class;
            break;
        case ENTITY_PRICE:
            result = EntityPrice.class;
            break;
        case ENTITY_MEDIAASSET:
            result = EntityMediaAsset.class;
            break;
        case ENTITY_KEYVALUE:
            result = EntityKeyValue.class;
            break;
        case ENTITY_CORD:
            result = EntityCord.class;
            break;
        default:
            result = Entity.class;
        }
        return result;
    }
    
    /**
     * Copies the entity id, model id and identifier field by field into a new pubserver reference.
     * The data type is translated through getEntityClass, so an unmapped type leaves the class
     * name null.
     */
    public static EntityDataReference convertEntityDataReference(com.velvilia.content.shared.contentmetadata.EntityDataReference entityDataReference)
    {
        EntityDataReference result = new EntityDataReference();
        result.setEntityId(entityDataReference.getEntityId());
        result.setEntityModelId(entityDataReference.getEntityModelId());
        result.setIdentifier(entityDataReference.getIdentifier());
        result.setEntityClassName(getEntityClass(entityDataReference.getEntityClassName()));
        return result;
    }

    /**
     * Matches the DataType by identity against nine constants and returns the DataClass of the
     * same name. Example: DataType.PRICE gives DataClass.PRICE. Any other value, including null,
     * gives null.
     */
    private static Entity.DataClass getEntityClass(DataType entityClassName)
    {
        Entity.DataClass result = null;
        if (entityClassName == DataType.BUCKET)
        {
            result = Entity.DataClass.BUCKET;
        }
        else if (entityClassName == DataType.CONTENTMETADATA)
        {
            result = Entity.DataClass.CONTENTMETADATA;
        }
        else if (entityClassName == DataType.CORD)
        {
            result = Entity.DataClass.CORD;
        }
        else if (entityClassName == DataType.KEYVALUE)
        {
            result = Entity.DataClass.KEYVALUE;
        }
        else if (entityClassName == DataType.MEDIAASSET)
        {
            result = Entity.DataClass.MEDIAASSET;
        }
        else if (entityClassName == DataType.PLANNING)
        {
            result = Entity.DataClass.PLANNING;
        }
        else if (entityClassName == DataType.PRICE)
        {
            result = Entity.DataClass.PRICE;
        }
        else if (entityClassName == DataType.TABLEDATA)
        {
            result = Entity.DataClass.TABLEDATA;
        }
        else if (entityClassName == DataType.TEXT)
        {
            result = Entity.DataClass.TEXT;
        }
        return result;
    }

}
