/*
 * Represents one key/value metadata entry attached to an entity. Entries can nest through
 * subContentMetaData to form a tree, and entityDataReference points at the entity the entry
 * belongs to. cloneMetaData copies a single node under a new identity, with the current user as
 * author and creation time, and it does not carry over the node's children.
 */
package com.velvilia.content.shared.contentmetadata;

import com.velvilia.content.shared.GUID;
import com.velvilia.content.shared.bucket.EntityClass;
import com.velvilia.content.shared.constants.ConstantsLib;
import com.velvilia.content.shared.data.DataType;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class ContentMetaData extends EntityClass implements Serializable {

	private static final long serialVersionUID = 1025269064112592893L;
	private String key;
	private String value;
	private String dataType;
	private String entityContentMetaDataId;
	private List<ContentMetaData> subContentMetaData;
	private String groupIdentifier;
	private EntityDataReference entityDataReference;
	/**
	 * A plain flag with no default other than false, exposed through isNode and setNode.
	 */
	private boolean isNode;

	public boolean isNode() {
		return isNode;
	}

	public void setNode(boolean isNode) {
		this.isNode = isNode;
	}

	public EntityDataReference getEntityDataReference() {
		return entityDataReference;
	}

	public void setEntityDataReference(EntityDataReference entityDataReference) {
		this.entityDataReference = entityDataReference;
	}

	public String getGroupIdentifier() {
		return groupIdentifier;
	}

	public void setGroupIdentifier(String groupIdentifier) {
		this.groupIdentifier = groupIdentifier;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getDataType() {
		return dataType;
	}

	public void setDataType(String dataType) {
		this.dataType = dataType;
	}

	public String getEntityContentMetaDataId() {
		return entityContentMetaDataId;
	}

	public void setEntityContentMetaDataId(String entityContentMetaDataId) {
		this.entityContentMetaDataId = entityContentMetaDataId;
	}

	public List<ContentMetaData> getSubContentMetaData() {
		return subContentMetaData;
	}

	public void setSubContentMetaData(List<ContentMetaData> subContentMetaData) {
		this.subContentMetaData = subContentMetaData;
	}

	/**
	 * Copies this single node and gives the copy a fresh identity. The entity reference is
	 * re-pointed to dataType and parentIdentifier, and the copy's children are left unset.
	 */
	public ContentMetaData cloneMetaData(DataType dataType, String parentIdentifier) {
		ContentMetaData result = new ContentMetaData();
		ContentMetaData oldMetaDataRoot = this;

		result.setContext(oldMetaDataRoot.getContext());
		// The copy records the current application user as both creator and updater, not the
		// original authors.
		result.setCreatedBy(ConstantsLib.getApplicationData().getUserName());
		result.setCreatedOn(new Date());
		result.setDataType(oldMetaDataRoot.getDataType());
		result.setEntityContentMetaDataId(oldMetaDataRoot.getEntityContentMetaDataId());
		// Throws a NullPointerException if this entry has no entity reference.
		result.setEntityDataReference(oldMetaDataRoot.getEntityDataReference().clone(dataType, parentIdentifier));
		// The entity identifier comes from entityContentMetaDataId, not from this entry's own
		// entity identifier, matching the converters and the builder.
		result.setEntityIdentifier(oldMetaDataRoot.getEntityContentMetaDataId());
		result.setEntityName(oldMetaDataRoot.getEntityName());
		result.setGroupIdentifier(oldMetaDataRoot.getGroupIdentifier());
		result.setHasContentMetaDataEntity(oldMetaDataRoot.hasContentMetaDataEntity());
		// Each call draws a new GUID, and localId reuses that same value, so two clones of one
		// entry never share an identifier.
		result.setIdentifier(GUID.get());
		result.setKey(oldMetaDataRoot.getKey());
		result.setLocalId(result.getIdentifier());
		result.setOrigin(oldMetaDataRoot.getOrigin());
		result.setParentEntityIdentifier(oldMetaDataRoot.getParentEntityIdentifier());
		result.setSequence(oldMetaDataRoot.getSequence());
		// Children are not copied. Callers that need the subtree must clone and attach each child
		// separately.
		result.setSubContentMetaData(null);
		result.setTemplate(oldMetaDataRoot.getTemplate());
		result.setTemplateLabel(oldMetaDataRoot.getTemplateLabel());
		result.setTimestamp(oldMetaDataRoot.getTimestamp());
		result.setUpdatedBy(ConstantsLib.getApplicationData().getUserName());
		// Shares the same Date instance as createdOn, so both timestamps are equal.
		result.setUpdatedOn(result.getCreatedOn());
		result.setVersion(oldMetaDataRoot.getVersion());
		result.setValue(oldMetaDataRoot.getValue());

		return result;
	}

}
