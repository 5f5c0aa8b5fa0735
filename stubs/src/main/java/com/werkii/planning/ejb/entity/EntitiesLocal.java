/* Stand-in (not the product's code): The local interface of the entity model of the PlanningFacade application, as the project calls it. */
package com.werkii.planning.ejb.entity;

import com.velvilia.pubserver.entity.Entity;
import com.velvilia.pubserver.entity.EntityBucket;
import com.velvilia.pubserver.entity.EntityCord;
import com.velvilia.pubserver.entity.EntityKeyValue;
import com.velvilia.pubserver.entity.EntityMediaAsset;
import com.velvilia.pubserver.entity.EntityPrice;
import com.velvilia.pubserver.entity.EntityText;

import java.util.List;

public interface EntitiesLocal {

    List<String> getBucketsEntities(String model, boolean onlyRoot);

    List<EntityBucket> getBucketsEntitiesList(String model, boolean onlyRoot);

    List<Entity> getChildrenEntities(String model, String type, String parentEntityIdentifier);

    List<EntityCord> getCordsEntitiesList(String model);

    List<Entity> getEntities(String model, List<String> entityIdentifiers, Class<? extends Entity> type);

    List<String> getEntitiesNames(String model, String type, String parentEntityIdentifier);

    Entity getEntityBucketForEntityId(String model, String entityIdentifier);

    List<ModelEntity> getEntityContentMetaData(String entityIdentifier, String model);

    List<EntityKeyValue> getKeyValuesEntitiesList(String model);

    List<String> getMediaAssetEntities(String model);

    List<EntityMediaAsset> getMediaAssetsEntitiesList(String model);

    List<String> getParentEntityIdentifiers(String model, String entityIdentifier);

    List<EntityPrice> getPricesEntitiesList(String model);

    List<String> getTextsEntities(String model);

    List<EntityText> getTextsEntitiesList(String model);

    List<EntityText> getTextsEntitiesListForParentBucket(String model, String parentEntityIdentifier);
}
