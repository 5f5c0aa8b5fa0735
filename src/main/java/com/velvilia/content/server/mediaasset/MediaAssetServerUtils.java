package com.velvilia.content.server.mediaasset;

import com.velvilia.content.server.ServiceLocator;
import com.velvilia.content.shared.context.ContextUtils;
import com.velvilia.content.shared.mediaasset.MediaAsset;
import com.velvilia.content.shared.mediaasset.MediaObject;
import com.velvilia.pubserver.plugin.entitydata.Context;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

/**
 * Class for server specific media asset task.
 */
public class MediaAssetServerUtils {

	/**
	 * Converts media assets to server media assets.
	 *
	 * @param sessionId
	 *            the session id
	 * @param model
	 *            the model
	 * @param mediaAssets
	 *            the media assets
	 * @return the server media assets
	 */
	public static List<com.velvilia.pubserver.plugin.entitydata.MediaAsset> convertToServerMediaAssets(String sessionId, String model, List<MediaAsset> mediaAssets) {
		// mediaAssets must not be null. The result keeps the input order, one server asset per
		// input asset.
		List<com.velvilia.pubserver.plugin.entitydata.MediaAsset> result = new ArrayList<>(mediaAssets.size());
		for (MediaAsset mediaAsset : mediaAssets) {
			com.velvilia.pubserver.plugin.entitydata.MediaAsset asset = ServiceLocator.getMediaAsset().getMediaAssetByIdentifier(sessionId, model, mediaAsset.getIdentifier(), mediaAsset.getEntityIdentifier());
			// An asset found on the server is updated in place. Otherwise a new one is built with
			// the client's identifier.
			if (asset != null) {
				updateMediaAsset(sessionId, asset, mediaAsset);
			} else {
				asset = createServerMediaAsset(sessionId, mediaAsset);
			}
			result.add(asset);
		}
		return result;
	}

	/**
	 * Update media asset.
	 *
	 * @param sessionId
	 *            the session id
	 * @param asset
	 *            the asset
	 * @param mediaAsset
	 *            the media asset
	 */
	private static void updateMediaAsset(String sessionId, com.velvilia.pubserver.plugin.entitydata.MediaAsset asset, MediaAsset mediaAsset) {
		asset.setLabel(mediaAsset.getLabel());
		asset.setSequence(mediaAsset.getSequence());
		asset.setTemplate(mediaAsset.getTemplate());
		asset.setUpdatedBy(ServiceLocator.getFacadeLocal().getUser(sessionId));
		// The update time comes from the client asset, while the media object below gets the
		// server time.
		asset.setUpdatedOn(mediaAsset.getUpdatedOn());
		Context context = ContextUtils.convertToServerContext(mediaAsset.getContext());
		asset.setContext(context);
		// Only the first client media object is used, so the client asset must carry at least one.
		// A server asset without media objects gets a fresh one first.
		if (asset.getMediaObjects() == null || asset.getMediaObjects().isEmpty()) {
			createMediaObjects(sessionId, asset, mediaAsset.getMediaObjects().get(0));
		} else {
			updateFirstMediaObject(sessionId, asset, mediaAsset.getMediaObjects().get(0));
		}
	}

	/**
	 * Creates the media objects.
	 *
	 * @param sessionId
	 *            the session id
	 * @param asset
	 *            the asset
	 * @param mediaObject
	 *            the media object
	 */
	private static void createMediaObjects(String sessionId, com.velvilia.pubserver.plugin.entitydata.MediaAsset asset, MediaObject mediaObject) {
		// Always replaces the asset's media object list with exactly one new object with a random
		// identifier.
		List<com.velvilia.pubserver.plugin.entitydata.MediaObject> mediaObjects = new ArrayList<>(1);
		com.velvilia.pubserver.plugin.entitydata.MediaObject serverMediaObject = new com.velvilia.pubserver.plugin.entitydata.MediaObject();
		serverMediaObject.setIdentifier(UUID.randomUUID().toString());
		mediaObjects.add(serverMediaObject);
		asset.setMediaObjects(mediaObjects);
		updateFirstMediaObject(sessionId, asset, mediaObject);
	}

	/**
	 * Update first media object.
	 *
	 * @param sessionId
	 *            the session id
	 * @param asset
	 *            the asset
	 * @param mediaObject
	 *            the media object
	 */
	private static void updateFirstMediaObject(String sessionId, com.velvilia.pubserver.plugin.entitydata.MediaAsset asset, MediaObject mediaObject) {
		// Only the first server media object is touched; any further ones stay as they are.
		com.velvilia.pubserver.plugin.entitydata.MediaObject serverMediaObject = asset.getMediaObjects().get(0);
		serverMediaObject.setUpdatedBy(ServiceLocator.getFacadeLocal().getUser(sessionId));
		serverMediaObject.setUpdatedOn(new Date());
		serverMediaObject.setFilename(mediaObject.getFilename());
		serverMediaObject.setPath(mediaObject.getPath());
		serverMediaObject.setUrl(mediaObject.getUrl());
	}

	/**
	 * Creates the server media asset.
	 *
	 * @param sessionId
	 *            the session id
	 * @param mediaAsset
	 *            the media asset
	 * @return the com.velvilia.pubserver.plugin.entitydata. media asset
	 */
	public static com.velvilia.pubserver.plugin.entitydata.MediaAsset createServerMediaAsset(String sessionId, MediaAsset mediaAsset) {
		com.velvilia.pubserver.plugin.entitydata.MediaAsset result;
		result = new com.velvilia.pubserver.plugin.entitydata.MediaAsset();
		result.setBucketId(mediaAsset.getBucketId());
		Context context = ContextUtils.convertToServerContext(mediaAsset.getContext());
		result.setContext(context);
		String user = ServiceLocator.getFacadeLocal().getUser(sessionId);
		result.setCreatedBy(user);
		result.setCreatedOn(mediaAsset.getCreatedOn());
		result.setEntityIdentifier(mediaAsset.getEntityIdentifier());
		// Both the entity identifier and the entity media asset id take the client's entity
		// identifier.
		result.setEntityMediaAssetId(mediaAsset.getEntityIdentifier());
		result.setGroupIdentifier(mediaAsset.getGroupIdentifier());
		result.setIdentifier(mediaAsset.getIdentifier());
		result.setLabel(mediaAsset.getLabel());
		result.setSequence(mediaAsset.getSequence());
		result.setTemplate(mediaAsset.getTemplate());
		result.setUpdatedBy(user);
		result.setUpdatedOn(mediaAsset.getUpdatedOn());
		// As in the update path, the client asset must have at least one media object, and only
		// the first is used.
		createMediaObjects(sessionId, result, mediaAsset.getMediaObjects().get(0));
		return result;
	}

}
