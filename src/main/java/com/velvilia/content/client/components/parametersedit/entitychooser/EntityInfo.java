package com.velvilia.content.client.components.parametersedit.entitychooser;

import com.velvilia.content.shared.bucket.EntityClass;

/**
 * The entity chosen in the entity chooser: its identifier, entity id, label and the entity object itself.
 */
public class EntityInfo {

	private String identifier;

	private String entityId;

	private String label;

	private EntityClass entity;

	public String getIdentifier() {
		return identifier;
	}

	public void setIdentifier(String identifier) {
		this.identifier = identifier;
	}

	public String getEntityId() {
		return entityId;
	}

	public void setEntityId(String entityId) {
		this.entityId = entityId;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public EntityClass getEntity() {
		return entity;
	}

	public void setEntity(EntityClass entity) {
		this.entity = entity;
	}
}
