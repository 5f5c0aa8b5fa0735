/* Stand-in (not the product's code): The local interface of content metadata of the PlanningFacade application, as the project calls it. */
package com.werkii.planning.ejb.contentmetadata;

import com.velvilia.pubserver.comet.exception.CometException;
import com.velvilia.pubserver.entity.DeleteEntityStatus;
import com.velvilia.pubserver.plugin.entitydata.ContentMetaData;
import com.velvilia.pubserver.plugin.entitydata.Context;
import com.velvilia.pubserver.plugin.exception.EntityManagerException;
import com.werkii.server.exception.InvalidSessionException;
import com.werkii.server.exception.ServerException;

import java.util.List;
import java.util.Map;

public interface ContentMetaDataLocal {

    List<DeleteEntityStatus> deleteEntityContentMetaData(String sessionId, String model, List<ContentMetaData> metaData)
            throws EntityManagerException, InvalidSessionException;

    List<ContentMetaData> getEntityMetadataOfBucket(String sessionId, String model, String entityIdentifier, String identifier, String metaDataEntityIdentifier,
            Context context, String searchStr) throws EntityManagerException;

    List<ContentMetaData> getEntityMetadataOfCord(String sessionId, String model, String entityIdentifier, String identifier, String metaDataEntityIdentifier,
            Context context, String searchStr) throws EntityManagerException;

    List<ContentMetaData> getEntityMetadataOfKeyValue(String sessionId, String model, String entityIdentifier, String identifier, String metaDataEntityIdentifier,
            Context context, String searchStr) throws EntityManagerException;

    List<ContentMetaData> getEntityMetadataOfMediaAsset(String sessionId, String model, String entityIdentifier, String identifier, String metaDataEntityIdentifier,
            Context context, String searchStr) throws EntityManagerException;

    List<ContentMetaData> getEntityMetadataOfPageTemplate(int pageTemplateId) throws CometException, EntityManagerException, ServerException;

    Map<String, List<ContentMetaData>> getEntityMetadataOfPageTemplateElements(String sessionId, String model, int pageTemplateId)
            throws CometException, EntityManagerException, ServerException;

    List<ContentMetaData> getEntityMetadataOfPlanning(String sessionId, String model, String entityIdentifier, String identifier, String metaDataEntityIdentifier,
            Context context, String searchStr) throws EntityManagerException;

    List<ContentMetaData> getEntityMetadataOfPrice(String sessionId, String model, String entityIdentifier, String identifier, String metaDataEntityIdentifier,
            Context context, String searchStr) throws EntityManagerException;

    List<ContentMetaData> getEntityMetadataOfText(String sessionId, String model, String entityIdentifier, String identifier, String metaDataEntityIdentifier,
            Context context, String searchStr) throws EntityManagerException;

    List<ContentMetaData> setEntityContentMetaData(String sessionId, String model, List<ContentMetaData> metaData) throws EntityManagerException;
}
