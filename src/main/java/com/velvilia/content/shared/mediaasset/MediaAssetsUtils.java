package com.velvilia.content.shared.mediaasset;

import com.velvilia.content.server.entity.ServerEntityUtils;
import com.velvilia.content.shared.bucket.BucketUtils;
import com.velvilia.content.shared.context.ContextUtils;
import com.velvilia.content.shared.entities.Entity;
import com.velvilia.pubserver.entity.EntityMediaAsset;

import java.util.ArrayList;
import java.util.List;

/**
 * Contains utility's for Media Assets
 * 
 */
public class MediaAssetsUtils {

	/** hide the constructor */
	private MediaAssetsUtils() {

	}

	/**
	 * Converts a MediaAsset list from server to client
	 * 
	 * @param sessionId
	 * @param modelName
	 * @param inputList - to convert to the client
	 * @param parentIdentifier
	 * @return the converted media assets
	 */
	public static List<MediaAsset> convertMediaAssets(String sessionId, String modelName, List<com.velvilia.pubserver.plugin.entitydata.MediaAsset> inputList,
			String parentIdentifier) {
		// A null input gives an empty list. Null entries are skipped, so the result never holds
		// null.
		List<MediaAsset> result = new ArrayList<MediaAsset>();

		if (null != inputList) {
			for (com.velvilia.pubserver.plugin.entitydata.MediaAsset asset : inputList) {
				MediaAsset mediaAsset = createMediaAsset(sessionId, modelName, asset, parentIdentifier);
				if (mediaAsset != null) {
					result.add(mediaAsset);
				}

			}
		}

		return result;

	}

	/**
	 * Converts a media asset
	 * 
	 * @param sessionId
	 * @param modelName
	 * @param asset
	 *            - to convert to the client
	 * @param parentIdentifier
	 * @return the converted media asset, or null if asset is null
	 */
	public static MediaAsset createMediaAsset(String sessionId, String modelName, com.velvilia.pubserver.plugin.entitydata.MediaAsset asset, String parentIdentifier) {
		// Returns null only when asset is null.
		MediaAsset result = null;
		if (asset != null) {
			result = new MediaAsset();

			// These fields are copied directly. Media objects, preview, context, parent and entity
			// label are derived below.
			result.setBucketId(asset.getBucketId());
			result.setCreatedBy(asset.getCreatedBy());
			result.setCreatedOn(asset.getCreatedOn());
			result.setEntityIdentifier(asset.getEntityMediaAssetId());
			result.setIdentifier(asset.getIdentifier());
			result.setLabel(asset.getLabel());
			result.setUpdatedBy(asset.getUpdatedBy());
			result.setUpdatedOn(asset.getUpdatedOn());
			result.setOrigin(asset.getOrigin());
			result.setSequence(asset.getSequence());
			result.setTemplate(asset.getTemplate());
			result.setTimestamp(asset.getTimestamp());
			result.setVersion(asset.getVersion());

			// convert media objects
			result.setMediaObjects(createMediaObjects(asset.getMediaObjects()));

			// Uses the same identifier and entity media asset id that were set on result above.
			result.setPreview(MediaAssetPreviewUtils.getPreviewPath(sessionId, modelName, asset.getIdentifier(), asset.getEntityMediaAssetId()));

			result.setContext(ContextUtils.createContext(asset.getContext()));

			BucketUtils.setParentEntityIdentifier(asset.getBucket(), parentIdentifier, result);

			// Runs one entity lookup for each asset, so converting a list of n assets does n
			// lookups.
			setEntityLabel(asset, modelName, result);
		}
		return result;
	}

	/**
	 * Set the entity name and label on the media asset
	 * 
	 * @param mediaAsset
	 *            - server side native format
	 * @param model
	 *            - the model
	 * @param result
	 *            - the fixed media asset
	 */
	private static void setEntityLabel(com.velvilia.pubserver.plugin.entitydata.MediaAsset mediaAsset, String model, MediaAsset result) {
		// The lookup takes a list, so the single id is wrapped in one.
		List<String> entityIds = new ArrayList<String>();
		entityIds.add(mediaAsset.getEntityMediaAssetId());
		List<Entity> entities = ServerEntityUtils.getEntities(model, entityIds, EntityMediaAsset.class);
		// Only the first match is used. With no match, the entity id is used as the name and the
		// label stays unset.
		if (entities != null && !entities.isEmpty()) {
			result.setEntityName(entities.get(0).getEntityName());
			result.setEntityLabel(entities.get(0).getLabel());
		} else {
			result.setEntityName(mediaAsset.getEntityMediaAssetId());
		}
	}

	/**
	 * Method to convert the list of media object from native format to the client format
	 * 
	 * @param mediaObjectsList
	 *            the list of media object from the server
	 * @return - the list of media object in client format
	 */
	private static List<MediaObject> createMediaObjects(List<com.velvilia.pubserver.plugin.entitydata.MediaObject> mediaObjectsList) {
		List<MediaObject> listOfConvertedMediaObjects = new ArrayList<MediaObject>();
		// A null list throws NullPointerException here, unlike convertMediaAssets, which treats
		// null input as empty.
		for (com.velvilia.pubserver.plugin.entitydata.MediaObject mediaObject : mediaObjectsList) {
			// Fields are copied one by one, so a field added to the server type also needs a line
			// here.
			MediaObject convertedMediaObject = new MediaObject();
			convertedMediaObject.setCreatedBy(mediaObject.getCreatedBy());
			convertedMediaObject.setCreatedOn(mediaObject.getCreatedOn());
			convertedMediaObject.setFilename(mediaObject.getFilename());
			convertedMediaObject.setIdentifier(mediaObject.getIdentifier());
			convertedMediaObject.setMedia(mediaObject.getMedia());
			convertedMediaObject.setPath(mediaObject.getPath());
			convertedMediaObject.setType(mediaObject.getType());
			convertedMediaObject.setUpdatedBy(mediaObject.getUpdatedBy());
			convertedMediaObject.setUpdatedOn(mediaObject.getUpdatedOn());
			convertedMediaObject.setUrl(mediaObject.getUrl());
			listOfConvertedMediaObjects.add(convertedMediaObject);
		}
		return listOfConvertedMediaObjects;
	}

}
