/*
 * Identifies one entity by its DataType, entity id, model id and identifier. clone builds a copy
 * that keeps the entity and model ids but swaps in a new type and identifier.
 */
package com.velvilia.content.shared.contentmetadata;

import com.velvilia.content.shared.data.DataType;

import java.io.Serializable;

/**
 * Contains data needed to identify a single entity
 */
public class EntityDataReference implements Serializable {
	private static final long serialVersionUID = 1L;
	private DataType entityClassName;
	private String entityId;
	private String entityModelId;
	private String identifier;
	
	public DataType getEntityClassName() {
		return entityClassName;
	}
	
	public void setEntityClassName(DataType entityClassName) {
		this.entityClassName = entityClassName;
	}
	
	public String getEntityId() {
		return entityId;
	}
	
	public void setEntityId(String entityId) {
		this.entityId = entityId;
	}
	
	public String getEntityModelId() {
		return entityModelId;
	}
	
	public void setEntityModelId(String entityModelId) {
		this.entityModelId = entityModelId;
	}
	
	public String getIdentifier() {
		return identifier;
	}
	
	public void setIdentifier(String identifier) {
		this.identifier = identifier;
	}

	/**
	 * This overloads rather than overrides Object.clone, since it takes arguments. It keeps
	 * entityId and entityModelId and replaces the type and identifier with the arguments. For
	 * example, cloning a reference to entity "e1" with PLANNING and "p9" gives type PLANNING,
	 * entityId "e1" and identifier "p9".
	 */
	public EntityDataReference clone(DataType dataType, String parentIdentifier) {
		EntityDataReference result = new EntityDataReference();
		result.setEntityClassName(dataType);
		result.setEntityId(getEntityId());
		result.setEntityModelId(getEntityModelId());
		result.setIdentifier(parentIdentifier);
		return result;
	}
}
