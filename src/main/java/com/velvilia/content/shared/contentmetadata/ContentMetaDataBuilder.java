/*
 * Builds a new ContentMetaData from values set through chained setters, each of which returns the
 * builder. build creates a fresh metadata object with a new GUID and attaches an entity reference
 * assembled from entityClass and model. The builder can be reused, but every build call produces a
 * separate object with its own identifier.
 */
package com.velvilia.content.shared.contentmetadata;

import com.velvilia.content.shared.GUID;
import com.velvilia.content.shared.bucket.EntityClass;

import java.util.ArrayList;

public class ContentMetaDataBuilder {

	private String key;
	private String value;
	/**
	 * Defaults to 0 when setSequence is never called.
	 */
	private int sequence;
	private String entityIdentifier;
	private String parentEntityIdentifier;

	private EntityClass entityClass;
	private String model;

	public ContentMetaDataBuilder setKey(String key) {
		this.key = key;
		return this;
	}

	public ContentMetaDataBuilder setValue(String value) {
		this.value = value;
		return this;
	}

	public ContentMetaDataBuilder setSequence(int sequence) {
		this.sequence = sequence;
		return this;
	}

	public ContentMetaDataBuilder setEntityIdentifier(String entityIdentifier) {
		this.entityIdentifier = entityIdentifier;
		return this;
	}

	public ContentMetaDataBuilder setParentEntityIdentifier(String parentEntityIdentifier) {
		this.parentEntityIdentifier = parentEntityIdentifier;
		return this;
	}

	public ContentMetaDataBuilder setEntityClass(EntityClass entityClass) {
		this.entityClass = entityClass;
		return this;
	}

	public ContentMetaDataBuilder setModel(String model) {
		this.model = model;
		return this;
	}

	public ContentMetaData build() {
		ContentMetaData metaData = new ContentMetaData();
		metaData.setKey(this.key);
		metaData.setValue(this.value);
		metaData.setSequence(this.sequence);
		// A new GUID is drawn on every build, so building twice from the same settings gives two
		// entries with different identifiers.
		metaData.setIdentifier(GUID.get());
		metaData.setEntityIdentifier(this.entityIdentifier);
		// Both entity identifier fields receive the same value, matching how ContentMetaDataUtils
		// fills them.
		metaData.setEntityContentMetaDataId(this.entityIdentifier);
		metaData.setParentEntityIdentifier(this.parentEntityIdentifier);
		EntityDataReference entityDataReference = new EntityDataReferenceBuilder().setEntityClass(this.entityClass)
				.setModel(this.model).build();
		metaData.setEntityDataReference(entityDataReference);
		// Starts with an empty, mutable child list, so callers can add children right away, unlike
		// cloneMetaData, which leaves the list null.
		metaData.setSubContentMetaData(new ArrayList<ContentMetaData>());
		return metaData;
	}
}
