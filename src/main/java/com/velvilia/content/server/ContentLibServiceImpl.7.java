package com.velvilia.content.server;

import com.google.gwt.user.server.rpc.RemoteServiceServlet;
import com.velvilia.content.client.services.ContentLibService;
import com.velvilia.content.server.bucket.ServerBucketUtils;
import com.velvilia.content.server.contentmetadata.ServerContentMetaDataUtils;
import com.velvilia.content.server.cord.CordServerUtils;
import com.velvilia.content.server.deleteinfo.DeleteHelper;
import com.velvilia.content.server.deleteinfo.DeleteInfoServerUtils;
import com.velvilia.content.server.exceptions.ServerExceptionsUtils;
import com.velvilia.content.server.keyvalues.KeyValuesServerUtils;
import com.velvilia.content.server.mediaasset.MediaAssetServerUtils;
import com.velvilia.content.server.price.PriceServerUtils;
import com.velvilia.content.server.texts.TextServerUtils;
import com.velvilia.content.shared.bucket.Bucket;
import com.velvilia.content.shared.bucket.BucketSearchInfo;
import com.velvilia.content.shared.bucket.BucketUtils;
import com.velvilia.content.shared.contentmetadata.ContentMetaDataDialogConfig;
import com.velvilia.content.shared.contentmetadata.ContentMetaDataUtils;
import com.velvilia.content.shared.context.ContextUtils;
import com.velvilia.content.shared.cord.Cord;
import com.velvilia.content.shared.deleteinfo.DeleteInfo;
import com.velvilia.content.shared.dynamicgui.complexwizard.LinkedKeyValueInfo;
import com.velvilia.content.shared.entities.EntitiesUtils;
import com.velvilia.content.shared.entities.Entity;
import com.velvilia.content.shared.entities.ModelEntity;
import com.velvilia.content.shared.exceptions.ApplicationException;
import com.velvilia.content.shared.keyvalues.KeyValue;
import com.velvilia.content.shared.mediaasset.MediaAsset;
import com.velvilia.content.shared.price.Price;
import com.velvilia.content.shared.text.Text;
import com.velvilia.pubserver.entity.DeleteEntityStatus;
import com.velvilia.pubserver.entity.EntityCord;
import com.velvilia.pubserver.entity.EntityKeyValue;
import com.velvilia.pubserver.entity.EntityMediaAsset;
import com.velvilia.pubserver.entity.EntityPrice;
import com.velvilia.pubserver.entity.EntityText;
import com.velvilia.pubserver.plugin.exception.EntityManagerException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ContentLibServiceImpl extends RemoteServiceServlet implements
		ContentLibService {

	@Override
	public List<Bucket> getBucketsByIdentifiers(String sessionId,
			List<BucketSearchInfo> bucketsToFind) throws ApplicationException {
		List<Bucket> buckets = new ArrayList<Bucket>();
		for (BucketSearchInfo bucketSearchInfo : bucketsToFind) {
			// Convert context
			try {
				com.velvilia.pubserver.plugin.entitydata.Context senderContext = bucketSearchInfo.getContext()!=null?ContextUtils.convertToServerContext(bucketSearchInfo.getContext()):null;

				List<com.velvilia.pubserver.plugin.entitydata.Bucket> serverBuckets =
						ServiceLocator.getFacadeLocal().getEntityBucketsByIdentifier(sessionId,
								bucketSearchInfo.getModelIdentifier(),
								bucketSearchInfo.getIdentifier(),
								bucketSearchInfo.getEntityIdentifier(),
								senderContext, bucketSearchInfo.getSearchStr());
				if (serverBuckets!=null && !serverBuckets.isEmpty()) {
					List<Bucket> serverBucketsResponse = BucketUtils.convertBuckets(serverBuckets, bucketSearchInfo.getModelIdentifier(), bucketSearchInfo.getEntityIdentifier());
					setAdditionalInfoToBuckets(sessionId, bucketSearchInfo.getModelIdentifier(), serverBucketsResponse);
					buckets.addAll(serverBucketsResponse);
				}
			} catch (Exception e) {
				throw ServerExceptionsUtils.createException(e, "en");
			}
		}
		return buckets;
	}

	@Override
	public List<String> getRootBucketEntities(String model) {
		List<String> result = ServiceLocator.getEntitiesLocal().getBucketsEntities(model, true);
		return result;
	}

	@Override
	public boolean checkBucketsRecursiveLoop(String sessionId,
			String entityModelName, List<Bucket> buckets)
			throws ApplicationException {
		boolean result = false;
		try{
			result = ServerBucketUtils.checkBucketsRecursiveLoop(sessionId, entityModelName, buckets);
		} catch (Exception e){
			throw ServerExceptionsUtils.createException(e, "en");
		}
		return result;
	}

	@Override
	public List<DeleteInfo> deleteEntityBuckets(String sessionId,
			String entityModelIdentifier, List<Bucket> buckets) throws ApplicationException {
		List<DeleteInfo> result = null;
		try{
			List<DeleteInfo> preDeleteStatusInfo = DeleteHelper.prepareListOfEntitiesForDelete(sessionId, entityModelIdentifier, buckets);
			List<com.velvilia.pubserver.plugin.entitydata.Bucket> serverBuckets = ServerBucketUtils.convertToServerBuckets(buckets);
			if (!serverBuckets.isEmpty()) {
				List<DeleteEntityStatus> statuses = ServiceLocator.getBucketsLocal().deleteEntityBuckets(sessionId, entityModelIdentifier, serverBuckets);
				List<DeleteInfo> statusInfo = DeleteInfoServerUtils.convertStatuses(statuses, getLanguage(sessionId));
				preDeleteStatusInfo.addAll(statusInfo);
			}
			result = preDeleteStatusInfo;
		} catch (EntityManagerException e){
			throw ServerExceptionsUtils.createException(e, "en");
		} catch (com.werkii.server.exception.InvalidSessionException e){
			throw ServerExceptionsUtils.createException(e, "en");
		}
		return result;
	}

	@Override
	public List<DeleteInfo> deleteEntityKeyValues(String sessionId,
			String entityModelIdentifier, List<KeyValue> keyValues) throws ApplicationException {
		List<DeleteInfo> result = null;
		try{
			List<DeleteInfo> preDeleteStatusInfo = DeleteHelper.prepareListOfEntitiesForDelete(sessionId, entityModelIdentifier, keyValues);
			List<com.velvilia.pubserver.plugin.entitydata.KeyValue> serverKeyValues = KeyValuesServerUtils.toServerKeyValues(
					sessionId, entityModelIdentifier, keyValues);
			if (!serverKeyValues.isEmpty()) {
				List<DeleteEntityStatus> statuses = ServiceLocator.getKeyValuesLocal().deleteEntityKeyValues(sessionId, entityModelIdentifier, serverKeyValues);
				List<DeleteInfo> statusInfo = DeleteInfoServerUtils.convertStatuses(statuses, getLanguage(sessionId));
				preDeleteStatusInfo.addAll(statusInfo);
			}
			result = preDeleteStatusInfo;
		} catch (EntityManagerException e){
			throw ServerExceptionsUtils.createException(e, "en");
		} catch (com.werkii.server.exception.InvalidSessionException e){
			throw ServerExceptionsUtils.createException(e, "en");
		}
		return result;
	}

	@Override
	public List<DeleteInfo> deleteEntityTexts(String sessionId,
			String entityModelIdentifier, List<Text> texts)
			throws ApplicationException {
		List<DeleteInfo> result = null;
		try{
			List<DeleteInfo> preDeleteStatusInfo = DeleteHelper.prepareListOfEntitiesForDelete(sessionId, entityModelIdentifier, texts);
			List<com.velvilia.pubserver.plugin.entitydata.Text> serverTexts = TextServerUtils.convertTextsToServerText(sessionId, entityModelIdentifier, texts);
			if (!serverTexts.isEmpty()) {
				List<DeleteEntityStatus> statuses = ServiceLocator.getTextsLocal().deleteEntityTexts(sessionId, entityModelIdentifier, serverTexts);
				List<DeleteInfo> statusInfo = DeleteInfoServerUtils.convertStatuses(statuses, getLanguage(sessionId));
				preDeleteStatusInfo.addAll(statusInfo);
			}
			result = preDeleteStatusInfo;
		} catch (EntityManagerException e){
			throw ServerExceptionsUtils.createException(e, "en");
		} catch (com.werkii.server.exception.InvalidSessionException e){
			throw ServerExceptionsUtils.createException(e, "en");
		}
		return result;
	}

	@Override
	public List<DeleteInfo> deleteEntityMediaAssets(String sessionId,
			String entityModelIdentifier, List<MediaAsset> mediaAssets)
			throws ApplicationException {
		List<DeleteInfo> result = null;
		try{
			List<DeleteInfo> preDeleteStatusInfo = DeleteHelper.prepareListOfEntitiesForDelete(sessionId, entityModelIdentifier, mediaAssets);
			List<com.velvilia.pubserver.plugin.entitydata.MediaAsset> serverMediaAssets = MediaAssetServerUtils.convertToServerMediaAssets(
					sessionId, entityModelIdentifier, mediaAssets);
			if (!serverMediaAssets.isEmpty()) {
				List<DeleteEntityStatus> statuses = ServiceLocator.getMediaAsset().deleteEntityMediaAssets(sessionId, entityModelIdentifier, serverMediaAssets);
				List<DeleteInfo> statusInfo = DeleteInfoServerUtils.convertStatuses(statuses, getLanguage(sessionId));
				preDeleteStatusInfo.addAll(statusInfo);
			}
			result = preDeleteStatusInfo;
		} catch (EntityManagerException e){
			throw ServerExceptionsUtils.createException(e, "en");
		} catch (com.werkii.server.exception.InvalidSessionException e){
			throw ServerExceptionsUtils.createException(e, "en");
		}
		return result;
	}

	@Override
	public List<DeleteInfo> deleteEntityPrices(String sessionId,
			String entityModelIdentifier, List<Price> prices)
			throws ApplicationException {
		List<DeleteInfo> result = null;
		try{
			List<DeleteInfo> preDeleteStatusInfo = DeleteHelper.prepareListOfEntitiesForDelete(sessionId, entityModelIdentifier, prices);
			List<com.velvilia.pubserver.plugin.entitydata.Price> serverPrices = PriceServerUtils.toServerPrices(sessionId, entityModelIdentifier, prices);
			if (!serverPrices.isEmpty()) {
				List<DeleteEntityStatus> statuses = ServiceLocator.getPricesLocal().deleteEntityPrices(sessionId, entityModelIdentifier, serverPrices);
				List<DeleteInfo> statusInfo = DeleteInfoServerUtils.convertStatuses(statuses, getLanguage(sessionId));
				preDeleteStatusInfo.addAll(statusInfo);
			}
			result = preDeleteStatusInfo;
		} catch (EntityManagerException e){
			throw ServerExceptionsUtils.createException(e, "en");
		} catch (com.werkii.server.exception.InvalidSessionException e){
			throw ServerExceptionsUtils.createException(e, "en");
		}
		return result;
	}

	@Override
	public List<DeleteInfo> deleteEntityCords(String sessionId,
			String entityModelIdentifier, List<Cord> cords, Bucket parentBucket)
			throws ApplicationException {
		List<DeleteInfo> result = null;
		try{
			List<DeleteInfo> preDeleteStatusInfo = DeleteHelper.prepareListOfEntitiesForDelete(sessionId, entityModelIdentifier, cords);
			List<com.velvilia.pubserver.plugin.entitydata.Cord> serverCords = CordServerUtils.toServerCords(
					sessionId, entityModelIdentifier, cords, parentBucket);
			if (!serverCords.isEmpty()) {
				List<DeleteEntityStatus> statuses = ServiceLocator.getCordsLocal().deleteEntityCords(sessionId, entityModelIdentifier, serverCords);
				List<DeleteInfo> statusInfo = DeleteInfoServerUtils.convertStatuses(statuses, getLanguage(sessionId));
				preDeleteStatusInfo.addAll(statusInfo);
			}
			result = preDeleteStatusInfo;
		} catch (EntityManagerException e){
			throw ServerExceptionsUtils.createException(e, "en");
		} catch (com.werkii.server.exception.InvalidSessionException e){
			throw ServerExceptionsUtils.createException(e, "en");
		}
		return result;
	}

	@Override
	public boolean isEnityUsedInPucParameter(String sessionId,
			String identifier, String entityIdentifier,
			String modelIdentifier) throws ApplicationException {
		try {
			boolean b = ServiceLocator.getCometDataLocal().isEnityUsedInPucParameter(sessionId,
					identifier, entityIdentifier, modelIdentifier);
			return b;
		} catch (Exception e){
			throw ServerExceptionsUtils.createException(e, "en");
		}
	}

	@Override
	public List<Entity> getCordsEntitiesList(String model) throws ApplicationException {
		try {
			List<EntityCord> serverEntities = ServiceLocator.getEntitiesLocal().getCordsEntitiesList(model);
			List<Entity> clientEntities = EntitiesUtils.convertCordsEntities(serverEntities);
			Collections.sort(clientEntities);
			return clientEntities;
		} catch (Exception e){
			throw ServerExceptionsUtils.createException(e, "en");
		}
	}

	@Override
	public List<Entity> getKeyValuesEntitiesList(String model) throws ApplicationException {
		try {
			List<EntityKeyValue> serverEntities = ServiceLocator.getEntitiesLocal().getKeyValuesEntitiesList(model);
			List<Entity> clientEntities = EntitiesUtils.convertKeyValuesEntities(serverEntities);
			Collections.sort(clientEntities);
			return clientEntities;
		} catch (Exception e){
			throw ServerExceptionsUtils.createException(e, "en");
		}
	}

	@Override
	public List<Entity> getPricesEntitiesList(String model) throws ApplicationException {
		try {
			List<EntityPrice> serverEntities = ServiceLocator.getEntitiesLocal().getPricesEntitiesList(model);
			List<Entity> clientEntities = EntitiesUtils.convertPriceEntities(serverEntities);
			Collections.sort(clientEntities);
			return clientEntities;
		} catch (Exception e){
			throw ServerExceptionsUtils.createException(e, "en");
		}
	}

	@Override
	public List<Entity> getTextsEntitiesList(String model) throws ApplicationException {
		try {
			List<EntityText> serverEntities = ServiceLocator.getEntitiesLocal().getTextsEntitiesList(model);
			List<Entity> entities = EntitiesUtils.convertAndSortTextEntities(serverEntities);
			return entities;
		} catch (Exception e){
			throw ServerExceptionsUtils.createException(e, "en");
		}
	}

	@Override
	public List<Entity> getTextsEntitiesListForParentBucket(String model,
			String parentEntityId) throws ApplicationException {
		try {
			List<EntityText> serverEntities = ServiceLocator.getEntitiesLocal().getTextsEntitiesListForParentBucket(model, parentEntityId);
			List<Entity> entities = EntitiesUtils.convertAndSortTextEntities(serverEntities);
			return entities;
		} catch (Exception e){
			throw ServerExceptionsUtils.createException(e, "en");
		}
	}

	@Override
	public List<Entity> getMediaAssetsEntitiesList(String model) throws ApplicationException {
		try {
			List<EntityMediaAsset> serverEntities = ServiceLocator.getEntitiesLocal().getMediaAssetsEntitiesList(model);
			List<Entity> clientEntities = EntitiesUtils.convertMediaAssetsEntities(serverEntities);
			Collections.sort(clientEntities);
			return clientEntities;
		} catch (Exception e){
			throw ServerExceptionsUtils.createException(e, "en");
		}
	}

	@Override
	public ContentMetaDataDialogConfig getContentMetaDataDialogConfig(
			String sessionId, String configName, String language)
			throws ApplicationException {
		ContentMetaDataDialogConfig result = null;
		try {
			if(configName!=null && !configName.isEmpty()){
				com.werkii.planning.ejb.config.ContentMetaDataDialogConfig serverContentMetaDataDialogConfig =
						ServiceLocator.getGuiConfigsLocal().getContentMetaDataDialogConfig(configName);
				result = ContentMetaDataUtils.convertMetaDataDialogConfig(serverContentMetaDataDialogConfig);
			} else {
				throw new ApplicationException("Config name is empty !");
			}
		} catch (Exception e) {
			throw ServerExceptionsUtils.createException(e, "en");
		}
		return result;
	}

	@Override
	public List<com.velvilia.content.shared.contentmetadata.ContentMetaData> setEntityContentMetaData(
			String sessionId, String entityModelIdentifier,
			List<com.velvilia.content.shared.contentmetadata.ContentMetaData> contentMetaDataList)
			throws ApplicationException {
		List<com.velvilia.content.shared.contentmetadata.ContentMetaData> result = Collections.emptyList();
		try {
			List<com.velvilia.pubserver.plugin.entitydata.ContentMetaData> serverContentMetaDataList =
					ServerContentMetaDataUtils.toServerContentMetaData(sessionId, contentMetaDataList, entityModelIdentifier);
			serverContentMetaDataList = ServiceLocator.getContentMetaDataLocal().setEntityContentMetaData(sessionId, entityModelIdentifier, serverContentMetaDataList);
			result = ContentMetaDataUtils.convertMetaData(serverContentMetaDataList, entityModelIdentifier, sessionId);
		} catch (EntityManagerException e) {
			throw ServerExceptionsUtils.createException(e, "en");
		}
		return result;
	}

	@Override
	public List<DeleteInfo> deleteEntityContentMetaData(String sessionId,
			String entityModelIdentifier,
			List<com.velvilia.content.shared.contentmetadata.ContentMetaData> contentMetaDataList)
			throws ApplicationException {
		List<DeleteInfo> result = Collections.emptyList();
		try {
			List<com.velvilia.pubserver.plugin.entitydata.ContentMetaData> serverContentMetaDataList =
					ServerContentMetaDataUtils.toServerContentMetaData(sessionId, contentMetaDataList, entityModelIdentifier);
			List<DeleteEntityStatus> status = ServiceLocator.getContentMetaDataLocal().deleteEntityContentMetaData(sessionId, entityModelIdentifier, serverContentMetaDataList);
			result = DeleteInfoServerUtils.convertStatuses(status, getLanguage(sessionId));
		} catch (EntityManagerException e) {
			throw ServerExceptionsUtils.createException(e, "en");
		} catch (com.werkii.server.exception.InvalidSessionException e){
			throw ServerExceptionsUtils.createException(e, "en");
		}
		return result;
	}

	@Override
	public List<ModelEntity> getEntityContentMetaData(
			String entityIdentifier, String entityModelIdentifier) {
		List<com.werkii.planning.ejb.entity.ModelEntity> serverEntities =
				ServiceLocator.getEntitiesLocal().getEntityContentMetaData(entityIdentifier, entityModelIdentifier);
		List<ModelEntity> clientEntities = EntitiesUtils.convertModelEntities(serverEntities);
		return clientEntities;
	}

	@Override
	public List<com.velvilia.content.shared.contentmetadata.ContentMetaData> getEntityMetadataOfBucket(
			String sessionId, String entityModelIdentifier, Bucket bucket)
			throws ApplicationException {
		List<com.velvilia.content.shared.contentmetadata.ContentMetaData> result = null;
		try {
			List<com.velvilia.pubserver.plugin.entitydata.ContentMetaData> serverContent =
					ServiceLocator.getContentMetaDataLocal().getEntityMetadataOfBucket(sessionId,
							entityModelIdentifier, bucket.getEntityIdentifier(),
							bucket.getIdentifier(), "", null, "");

			result = ContentMetaDataUtils.convertMetaData(serverContent, entityModelIdentifier, sessionId);
		} catch (EntityManagerException e) {
			throw ServerExceptionsUtils.createException(e, "en");
		}
		return result;
	}

	@Override
	public List<com.velvilia.content.shared.contentmetadata.ContentMetaData> getEntityMetadataOfCord(
			String sessionId, String entityModelIdentifier,
			Cord cord) throws ApplicationException {
		List<com.velvilia.content.shared.contentmetadata.ContentMetaData> result = null;
		try {
			List<com.velvilia.pubserver.plugin.entitydata.ContentMetaData> serverContent =
					ServiceLocator.getContentMetaDataLocal().getEntityMetadataOfCord(sessionId,
							entityModelIdentifier, cord.getEntityIdentifier(),
							cord.getIdentifier(), "", null, "");

			result = ContentMetaDataUtils.convertMetaData(serverContent, entityModelIdentifier, sessionId);
		} catch (EntityManagerException e) {
			throw ServerExceptionsUtils.createException(e, "en");
		}
		return result;
	}

	@Override
	public List<com.velvilia.content.shared.contentmetadata.ContentMetaData> getEntityMetadataOfKeyValue(
			String sessionId, String entityModelIdentifier,
			KeyValue keyValue) throws ApplicationException {
		List<com.velvilia.content.shared.contentmetadata.ContentMetaData> result = null;
		try {
			List<com.velvilia.pubserver.plugin.entitydata.ContentMetaData> serverContent =
					ServiceLocator.getContentMetaDataLocal().getEntityMetadataOfKeyValue(sessionId,
							entityModelIdentifier, keyValue.getEntityIdentifier(),
							keyValue.getIdentifier(), "", null, "");

			result = ContentMetaDataUtils.convertMetaData(serverContent, entityModelIdentifier, sessionId);
		} catch (EntityManagerException e) {
			throw ServerExceptionsUtils.createException(e, "en");
		}
		return result;
	}

	@Override
	public List<com.velvilia.content.shared.contentmetadata.ContentMetaData> getEntityMetadataOfKeyValues(
			String sessionId, String entityModelIdentifier,
			List<KeyValue> keyValues) throws ApplicationException {
		List<com.velvilia.content.shared.contentmetadata.ContentMetaData> result =
				new ArrayList<com.velvilia.content.shared.contentmetadata.ContentMetaData>();
		for (KeyValue keyValue : keyValues) {
			result.addAll(getEntityMetadataOfKeyValue(sessionId, entityModelIdentifier, keyValue));
		}
		return result;
	}

	@Override
	public Map<LinkedKeyValueInfo, List<com.velvilia.content.shared.contentmetadata.ContentMetaData>> getGroupedEntityMetadataOfKeyValues(
			String sessionId, String entityModelIdentifier,
			Map<LinkedKeyValueInfo, List<KeyValue>> keyValues) throws ApplicationException {
		Map<LinkedKeyValueInfo, List<com.velvilia.content.shared.contentmetadata.ContentMetaData>> result =
				new HashMap<LinkedKeyValueInfo, List<com.velvilia.content.shared.contentmetadata.ContentMetaData>>();
		for (Map.Entry<LinkedKeyValueInfo, List<KeyValue>> keyValuesEntry : keyValues.entrySet()) {
			if (keyValuesEntry.getKey().isSelected()) {
				List<com.velvilia.content.shared.contentmetadata.ContentMetaData> subResult = getEntityMetadataOfKeyValues(sessionId,
						entityModelIdentifier, keyValuesEntry.getValue());
				result.put(keyValuesEntry.getKey(), subResult);
			}
		}
		return result;
	}

	@Override
	public List<com.velvilia.content.shared.contentmetadata.ContentMetaData> getEntityMetadataOfMediaAsset(
			String sessionId, String entityModelIdentifier,
			MediaAsset mediaAsset) throws ApplicationException {
		List<com.velvilia.content.shared.contentmetadata.ContentMetaData> result = null;
		try {
			List<com.velvilia.pubserver.plugin.entitydata.ContentMetaData> serverContent =
					ServiceLocator.getContentMetaDataLocal().getEntityMetadataOfMediaAsset(sessionId,
							entityModelIdentifier, mediaAsset.getEntityIdentifier(),
							mediaAsset.getIdentifier(), "", null, "");

			result = ContentMetaDataUtils.convertMetaData(serverContent, entityModelIdentifier, sessionId);
		} catch (EntityManagerException e) {
			throw ServerExceptionsUtils.createException(e, "en");
		}
		return result;
	}

}
