/* Stand-in (not the product's code): The local interface of the facade (buckets, entity data, plannings, users, C-scripts, find statements) of the PlanningFacade application, as the project calls it. */
package com.werkii.planning.ejb;

import com.velvilia.pubserver.comet3.entity.Action;
import com.velvilia.pubserver.facade.FacadeLocal;
import com.velvilia.pubserver.plugin.entitydata.Bucket;
import com.velvilia.pubserver.plugin.entitydata.Context;
import com.velvilia.pubserver.plugin.entitydata.Cord;
import com.velvilia.pubserver.plugin.entitydata.KeyValue;
import com.velvilia.pubserver.plugin.entitydata.MediaAsset;
import com.velvilia.pubserver.plugin.entitydata.Planning;
import com.velvilia.pubserver.plugin.entitydata.Price;
import com.velvilia.pubserver.plugin.entitydata.Text;
import com.velvilia.pubserver.plugin.exception.EntityManagerException;
import com.werkii.server.ejb.amf.result.AMFFindStatement;
import com.werkii.server.ejb.amf.result.AMFTemplate;
import com.werkii.server.entities.cometStandard.CometProductSelection;
import com.werkii.server.exception.ServerException;

import java.util.List;

public interface PlanningFacadeLocal extends FacadeLocal {

    Bucket getBucketFromStringId(String sessionId, String stringId) throws EntityManagerException;

    String getBucketIdFromStringId(String stringId);

    List<CometProductSelection> getCometProductSelection(String sessionId, String publicationId, String pageId, String groupId, String templateId,
            String recordStringId, String documentId, String path, String deleted) throws ServerException;

    List<Action> getCScripts(String sessionId, Integer classId, Integer typeId) throws ServerException;

    List<Bucket> getEntityBucketsByIdentifier(String sessionId, String model, String identifier, String entityIdentifier, Context context, String searchStr)
            throws EntityManagerException;

    List<Bucket> getEntityChildBuckets(String sessionId, String model, String bucketIdentifier, String entityIdentifier, Context context)
            throws EntityManagerException;

    List<Cord> getEntityCordsOfBuckets(String sessionId, String model, String bucketIdentifier, String entityIdentifier, Context context)
            throws EntityManagerException;

    List<KeyValue> getEntityKeyValuesByIdentifier(String sessionId, String model, String identifier, String entityIdentifier, Context context,
            String searchStr) throws EntityManagerException;

    List<KeyValue> getEntityKeyValuesOfBucket(String sessionId, String model, String bucketIdentifier, String entityIdentifier, Context context)
            throws EntityManagerException;

    List<MediaAsset> getEntityMediaAssetsByIdentifier(String sessionId, String model, String identifier, String entityIdentifier, Context context,
            String searchStr) throws EntityManagerException;

    List<MediaAsset> getEntityMediaAssetsOfBucket(String sessionId, String model, String bucketIdentifier, String entityIdentifier, Context context)
            throws EntityManagerException;

    List<Price> getEntityPricesByIdentifier(String sessionId, String model, String identifier, String entityIdentifier, Context context,
            String searchStr) throws EntityManagerException;

    List<Price> getEntityPricesOfBucket(String sessionId, String model, String bucketIdentifier, String entityIdentifier, Context context)
            throws EntityManagerException;

    List<Text> getEntityTextsByIdentifier(String sessionId, String model, String identifier, String entityIdentifier, Context context,
            String searchStr) throws EntityManagerException;

    List<Text> getEntityTextsOfBucket(String sessionId, String model, String bucketIdentifier, String entityIdentifier, Context context)
            throws EntityManagerException;

    List<AMFFindStatement> getFindStatements(String sessionId, int classId) throws ServerException;

    String getIconPath(String sessionId, String country, String language, String model, String entityIdentifier);

    List<AMFTemplate> getPageItems(String sessionId, String documentId);

    List<Planning> getPlanningByDocument(String sessionId, String model, String documentId, String entityIdentifier, String searchStr, Context context);

    List<Planning> getPlanningByIdentifier(String sessionId, String model, String identifier, String entityIdentifier, String searchStr, Context context)
            throws EntityManagerException;

    List<Bucket> getRootBuckets(String sessionId, String model, String country, String language, String searchStr, Context context, String entityIdentifier);

    List<Bucket> getSubBuckets(String sessionId, String model, String bucketIdentifier, String entityIdentifier, Context context, boolean showCordedBuckets)
            throws EntityManagerException;

    String getUser(String sessionId);

    String getUserEmailAddress(String sessionId);

    boolean hasChildrenInModel(String entityIdentifier, String model);

    boolean hasEntityContentMetaDataInModel(String entityIdentifier, String model);

    void setTexts(String sessionId, String model, List<Text> texts) throws EntityManagerException;
}
