/*
 * Converts server-side metadata into the client ContentMetaData tree, converting each node's
 * children recursively. Along the way it builds the entity reference for each node, converts the
 * dialog config, and can find one entry by entity id and key. The model argument fills the
 * reference's model id when the server entry has no parent reference. sessionId is only passed
 * along to the recursive calls.
 */
package com.velvilia.content.shared.contentmetadata;

import com.velvilia.content.shared.config.ConfigUtils;
import com.velvilia.content.shared.data.DataType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ContentMetaDataUtils {

	private ContentMetaDataUtils(){
	}
	
	/**
	 * Null or empty input gives a new empty list. A null element becomes a null entry, because
	 * convertSingleMetaData returns null for it.
	 */
	public static List<ContentMetaData> convertMetaData(
			List<com.velvilia.pubserver.plugin.entitydata.ContentMetaData> contentMetaData, String model, String sessionId) {
		List<ContentMetaData> result;

		if (contentMetaData != null && !contentMetaData.isEmpty()) {
			result = new ArrayList<>(contentMetaData.size());
			for (com.velvilia.pubserver.plugin.entitydata.ContentMetaData singleMetaData : contentMetaData) {
				result.add(convertSingleMetaData(singleMetaData, model, sessionId));
			}
		} else {
			result = new ArrayList<>();
		}

		return result;
	}

	/**
	 * Children are converted first through convertMetaData, so the recursion goes as deep as the
	 * tree. A leaf gets an empty list rather than null.
	 */
	public static ContentMetaData convertSingleMetaData(
			com.velvilia.pubserver.plugin.entitydata.ContentMetaData contentMetaData, String model, String sessionId) {
		ContentMetaData result = null;
		if (contentMetaData != null) {
			result = new ContentMetaData();
			
			result.setSubContentMetaData(convertMetaData(contentMetaData.getContentMetaData(), model, sessionId));
			result.setCreatedBy(contentMetaData.getCreatedBy());
			result.setCreatedOn(contentMetaData.getCreatedOn());
			result.setDataType(contentMetaData.getDataType());
			result.setEntityContentMetaDataId(contentMetaData.getEntityContentMetaDataId());
			// The entity identifier is copied from entityContentMetaDataId, so both fields hold
			// the same value.
			result.setEntityIdentifier(contentMetaData.getEntityContentMetaDataId());
			result.setGroupIdentifier(contentMetaData.getGroupIdentifier());
			result.setIdentifier(contentMetaData.getIdentifier());
			result.setKey(contentMetaData.getKey());
			result.setSequence(contentMetaData.getSequence());
			result.setTimestamp(contentMetaData.getTimestamp());
			result.setUpdatedBy(contentMetaData.getUpdatedBy());
			result.setUpdatedOn(contentMetaData.getUpdatedOn());
			result.setValue(contentMetaData.getValue());
			// Called only after the null check above, because convertEntityDataReference reads
			// contentMetaData without checking it.
			result.setEntityDataReference(convertEntityDataReference(contentMetaData, model));
		}
		return result;
	}

	/**
	 * A null server config yields defaults: null strings and editing, and a tree level of 0.
	 */
	public static ContentMetaDataDialogConfig convertMetaDataDialogConfig(
			com.werkii.planning.ejb.config.ContentMetaDataDialogConfig serverMetaDataDialogConfig) {
		ContentMetaDataDialogConfig result = new ContentMetaDataDialogConfig();
		if (serverMetaDataDialogConfig != null) {
			result.setEditing(ConfigUtils.convertEditing(serverMetaDataDialogConfig.getEditing()));
			result.setHeight(serverMetaDataDialogConfig.getHeight());
			result.setWidth(serverMetaDataDialogConfig.getWidth());
			result.setMetaDataColumSize(serverMetaDataDialogConfig.getMetaDataColumSize());
			result.setTreeNodesLevel(serverMetaDataDialogConfig.getTreeNodesLevel());
		}
		return result;
	}

	/**
	 * When a parent reference exists, the class name is mapped to DataType by its enum constant
	 * name. A name that is not a constant makes valueOf throw IllegalArgumentException, and a null
	 * class name throws a NullPointerException. A missing entity id or identifier falls back to
	 * entityContentMetaDataId. For example, if the parent's id is null and the metadata id is
	 * "m1", then entityId becomes "m1".
	 */
	private static EntityDataReference convertEntityDataReference(
			com.velvilia.pubserver.plugin.entitydata.ContentMetaData contentMetaData, String entityModelId) {
		EntityDataReference result = new EntityDataReference();

		if (contentMetaData.getParentRef() != null) {
			result.setEntityClassName(DataType.valueOf(contentMetaData.getParentRef().getEntityClassName().toString()));
			result.setEntityId(contentMetaData.getParentRef().getEntityId() != null ? contentMetaData.getParentRef().getEntityId()
					: contentMetaData.getEntityContentMetaDataId());
			result.setEntityModelId(contentMetaData.getParentRef().getEntityModelId());
			result.setIdentifier(contentMetaData.getParentRef().getIdentifier() != null ? contentMetaData.getParentRef()
					.getIdentifier() : contentMetaData.getEntityContentMetaDataId());
		} else {
			result.setEntityId(contentMetaData.getEntityContentMetaDataId());
			result.setEntityModelId(entityModelId);
			// Identifier and entity id should be same of a content meta data
			result.setIdentifier(contentMetaData.getEntityContentMetaDataId());
		}

		return result;
	}

	/**
	 * Keeps every key and converts each value list, and a null list becomes an empty one. A null
	 * serverSideData throws a NullPointerException.
	 */
	public static Map<String, List<ContentMetaData>> convertMetaDataMap(String sessionId, String model,
			Map<String, List<com.velvilia.pubserver.plugin.entitydata.ContentMetaData>> serverSideData) {
		Map<String, List<ContentMetaData>> result = new HashMap<>();

		for (Map.Entry<String, List<com.velvilia.pubserver.plugin.entitydata.ContentMetaData>> entry : serverSideData.entrySet()) {
			result.put(entry.getKey(), convertMetaData(entry.getValue(), model, sessionId));
		}

		return result;
	}

	/**
	 * Returns the first entry that matches both entity id and key, converted. It returns null when
	 * the list is null or nothing matches.
	 */
	public static ContentMetaData getContentMetaDataForEntityAndKey(String sessionId, String model,
			String metaDataEntityId, String metaDataKey,
			List<com.velvilia.pubserver.plugin.entitydata.ContentMetaData> metaDataList) {
		ContentMetaData result = null;
		if (metaDataList != null) {
			for (com.velvilia.pubserver.plugin.entitydata.ContentMetaData contentMetaData : metaDataList) {
				if (checkContentMetaDataCondition(contentMetaData, metaDataEntityId, metaDataKey)) {
					result = convertSingleMetaData(contentMetaData, model, sessionId);
					break;
				}
			}
		}
		return result;
	}

	private static boolean checkContentMetaDataCondition(
			com.velvilia.pubserver.plugin.entitydata.ContentMetaData contentMetaData,
			String metaDataEntityId, String metaDataKey) {
		// Null elements are skipped, but metaDataEntityId and metaDataKey must be non-null because
		// equals is called on them.
		return contentMetaData != null && metaDataEntityId.equals(contentMetaData.getEntityContentMetaDataId())
				&& metaDataKey.equals(contentMetaData.getKey());
	}
}
