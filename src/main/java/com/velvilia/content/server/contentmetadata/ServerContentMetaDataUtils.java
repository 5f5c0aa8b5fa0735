/*
 * Converts client-side content metadata into the publishing server's entity metadata objects and
 * saves metadata gathered from plannings. Conversion is recursive: each item's sub-metadata list
 * is converted through the list method before the item's own fields are copied. Every converted
 * item gets audit fields set from the session's user and the current time. The planning helpers
 * choose which metadata to convert or keep, and the save method sends all chosen items in one call
 * to the content metadata service.
 */
package com.velvilia.content.server.contentmetadata;

import com.velvilia.content.client.utils.Optional;
import com.velvilia.content.server.ServiceLocator;
import com.velvilia.content.shared.contentmetadata.ContentMetaData;
import com.velvilia.content.shared.planning.Planning;
import com.velvilia.pubserver.entity.Entity;
import com.velvilia.pubserver.plugin.entitydata.EntityDataReference;
import com.velvilia.pubserver.plugin.exception.EntityManagerException;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

public class ServerContentMetaDataUtils {

	private ServerContentMetaDataUtils() {

	}

	/**
	 * Returns a new list with one converted element per input element, in input order; a null
	 * input gives an empty list, and a null element becomes a null entry.
	 */
	public static List<com.velvilia.pubserver.plugin.entitydata.ContentMetaData> toServerContentMetaData(String sessionId, List<com.velvilia.content.shared.contentmetadata.ContentMetaData> localMetaData,
			String entityModelId)
			throws EntityManagerException {
		List<com.velvilia.pubserver.plugin.entitydata.ContentMetaData> result = new ArrayList<>();
		if (localMetaData != null) {
			for (com.velvilia.content.shared.contentmetadata.ContentMetaData localMeta : localMetaData) {
				result.add(convertSingleMetaData(sessionId, localMeta, entityModelId));
			}
		}
		return result;
	}

	public static com.velvilia.pubserver.plugin.entitydata.ContentMetaData convertSingleMetaData(String sessionId, com.velvilia.content.shared.contentmetadata.ContentMetaData localMeta, String entityModelId)
			throws EntityManagerException {
		com.velvilia.pubserver.plugin.entitydata.ContentMetaData result = null;
		// A null input returns null without calling the user service.
		if (localMeta != null) {
			result = new com.velvilia.pubserver.plugin.entitydata.ContentMetaData();
			result.setContentMetaData(toServerContentMetaData(sessionId, localMeta.getSubContentMetaData(), entityModelId));
			result.setDataType(localMeta.getDataType());
			result.setEntityContentMetaDataId(localMeta.getEntityContentMetaDataId());
			result.setEntityIdentifier(localMeta.getEntityIdentifier());
			result.setGroupIdentifier(localMeta.getGroupIdentifier());
			result.setIdentifier(localMeta.getIdentifier());
			result.setKey(localMeta.getKey());
			result.setOrigin(localMeta.getOrigin());
			result.setSequence(localMeta.getSequence());
			result.setTimestamp(localMeta.getTimestamp());
			result.setValue(localMeta.getValue());
			result.setParentRef(convertEntityDataReference(localMeta));
			// A non-empty createdBy marks an item that already exists: its creator and creation
			// date are kept, and the session user and the current time are recorded as the
			// updater. Otherwise the session user and the current time become the creator and
			// creation date, and the update fields stay unset.
			if (localMeta.getCreatedBy() != null && !localMeta.getCreatedBy().isEmpty()) {
				result.setCreatedBy(localMeta.getCreatedBy());
				result.setCreatedOn(localMeta.getCreatedOn());
				result.setUpdatedBy(ServiceLocator.getFacadeLocal().getUser(sessionId));
				result.setUpdatedOn(new Date());
			} else {
				result.setCreatedBy(ServiceLocator.getFacadeLocal().getUser(sessionId));
				result.setCreatedOn(new Date());
			}
		}
		return result;
	}

	/**
	 * Always returns a reference object, which is empty when the item has none. The class name is
	 * mapped by name through Entity.DataClass.valueOf, which throws IllegalArgumentException if no
	 * constant has that name.
	 */
	private static EntityDataReference convertEntityDataReference(com.velvilia.content.shared.contentmetadata.ContentMetaData localMeta) {
		EntityDataReference result = new EntityDataReference();
		if (localMeta.getEntityDataReference() != null) {
			result.setEntityClassName(Entity.DataClass.valueOf(localMeta.getEntityDataReference().getEntityClassName().toString()));
			result.setEntityId(localMeta.getEntityDataReference().getEntityId());
			result.setIdentifier(localMeta.getEntityDataReference().getIdentifier());
			result.setEntityModelId(localMeta.getEntityDataReference().getEntityModelId());
		}
		return result;
	}

	public static void saveContentMetaDataForNewPlanningAndRealGridElement(String sessionId, String entityModelIdentifier, List<Planning> plannings)
			throws EntityManagerException {
		List<ContentMetaData> metaData = null;
		// plannings must not be null. Only plannings that are not deleted (deleted equals 0) and
		// have metadata contribute, and their items are merged into one list.
		for (Planning planning : plannings) {
			if (!Optional.isNullOrEmpty(planning.getContentMetaData()) && planning.getDeleted() == 0) {
				if (metaData == null) {
					metaData = new ArrayList<>();
				}
				metaData.addAll(planning.getContentMetaData());
			}
		}
		// Nothing is saved if no planning contributed, so an empty list never reaches the service.
		if (metaData != null && !metaData.isEmpty()) {
			ServiceLocator.getContentMetaDataLocal().setEntityContentMetaData(sessionId, entityModelIdentifier,
					toServerContentMetaData(sessionId, metaData, entityModelIdentifier));
		}
	}

	public static List<ContentMetaData> getContentMetaDataForPlanning(Planning planning) {
		List<ContentMetaData> contentMetaDataList = new LinkedList<>();
		// Plannings already saved on the server give an empty list; for the others, only items
		// with both a key and an entity identifier are kept.
		if (!planning.isSavedOnServer()) {
			for (ContentMetaData contentMetaData : Optional.emptyIfNull(planning.getContentMetaData())) {
				if (null != contentMetaData.getKey() && null != contentMetaData.getEntityIdentifier()) {
					contentMetaDataList.add(contentMetaData);
				}
			}
		}
		return contentMetaDataList;
	}

}
