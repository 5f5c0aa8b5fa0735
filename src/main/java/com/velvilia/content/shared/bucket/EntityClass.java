package com.velvilia.content.shared.bucket;

import com.velvilia.content.shared.context.Context;

import java.io.Serializable;
import java.util.Date;

/**
 * Common base of the content entities (buckets, texts, prices, key values, media assets, cords, content
 * meta data, plannings): identity, model entity, context, template and audit data.
 */
public abstract class EntityClass implements Serializable {

	private static final long serialVersionUID = -2270367442154391571L;

	/** identifier of the stored record (null until the record is saved on the server) */
	private String identifier;
	/** client side identity of the object, also set for records not yet saved */
	private String localId;
	/** identifier of the model entity the record belongs to */
	protected String entityIdentifier;
	private String parentEntityIdentifier;
	private String entityName;
	private String entityLabel;
	private Context context;
	private String template;
	private String templateLabel;
	private int sequence;
	private String origin;
	private String version;
	private String timestamp;
	private String createdBy;
	private Date createdOn;
	private String updatedBy;
	private Date updatedOn;
	private boolean hasContentMetaDataEntity;

	public String getIdentifier() {
		return identifier;
	}

	public void setIdentifier(String identifier) {
		this.identifier = identifier;
	}

	public String getLocalId() {
		return localId;
	}

	public void setLocalId(String localId) {
		this.localId = localId;
	}

	public String getEntityIdentifier() {
		return entityIdentifier;
	}

	public void setEntityIdentifier(String entityIdentifier) {
		this.entityIdentifier = entityIdentifier;
	}

	public String getParentEntityIdentifier() {
		return parentEntityIdentifier;
	}

	public void setParentEntityIdentifier(String parentEntityIdentifier) {
		this.parentEntityIdentifier = parentEntityIdentifier;
	}

	public String getEntityName() {
		return entityName;
	}

	public void setEntityName(String entityName) {
		this.entityName = entityName;
	}

	public String getEntityLabel() {
		return entityLabel;
	}

	public void setEntityLabel(String entityLabel) {
		this.entityLabel = entityLabel;
	}

	public Context getContext() {
		return context;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	/**
	 * @return the language of the record's context, or null if it has no context
	 */
	public String getLanguage() {
		return context != null ? context.getLanguage() : null;
	}

	/**
	 * @return the country of the record's context, or null if it has no context
	 */
	public String getCountry() {
		return context != null ? context.getCountry() : null;
	}

	/**
	 * @return the assortment of the record's context, or null if it has no context
	 */
	public String getAssortment() {
		return context != null ? context.getAssortmentName() : null;
	}

	/**
	 * @return the well of the record's context, or null if it has no context
	 */
	public String getWell() {
		return context != null ? context.getWellName() : null;
	}

	public String getTemplate() {
		return template;
	}

	public void setTemplate(String template) {
		this.template = template;
	}

	public String getTemplateLabel() {
		return templateLabel;
	}

	public void setTemplateLabel(String templateLabel) {
		this.templateLabel = templateLabel;
	}

	public int getSequence() {
		return sequence;
	}

	public void setSequence(int sequence) {
		this.sequence = sequence;
	}

	public String getOrigin() {
		return origin;
	}

	public void setOrigin(String origin) {
		this.origin = origin;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}

	public String getCreatedBy() {
		return createdBy;
	}

	public void setCreatedBy(String createdBy) {
		this.createdBy = createdBy;
	}

	public Date getCreatedOn() {
		return createdOn;
	}

	public void setCreatedOn(Date createdOn) {
		this.createdOn = createdOn;
	}

	public String getUpdatedBy() {
		return updatedBy;
	}

	public void setUpdatedBy(String updatedBy) {
		this.updatedBy = updatedBy;
	}

	public Date getUpdatedOn() {
		return updatedOn;
	}

	public void setUpdatedOn(Date updatedOn) {
		this.updatedOn = updatedOn;
	}

	public boolean hasContentMetaDataEntity() {
		return hasContentMetaDataEntity;
	}

	public void setHasContentMetaDataEntity(boolean hasContentMetaDataEntity) {
		this.hasContentMetaDataEntity = hasContentMetaDataEntity;
	}

	/**
	 * Two records are the same object when they are of the same kind and carry the same local id (the
	 * local id survives the trip to the server and back); records without a local id are only equal to
	 * themselves.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null || obj.getClass() != getClass()) {
			return false;
		}
		EntityClass other = (EntityClass) obj;
		return localId != null && localId.equals(other.localId);
	}

	@Override
	public int hashCode() {
		return localId != null ? localId.hashCode() : super.hashCode();
	}
}
