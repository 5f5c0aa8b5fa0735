/*
 * Builds an EntityDataReference from an EntityClass: a caller chains setEntityClass (and
 * optionally setModel) and then calls build. build picks a DataType from the entity's runtime type
 * and copies the entity's identifiers onto the new reference. The entity must be set before build
 * is called.
 */
package com.velvilia.content.shared.contentmetadata;

import com.velvilia.content.shared.bucket.Bucket;
import com.velvilia.content.shared.bucket.EntityClass;
import com.velvilia.content.shared.constants.ConstantsLib;
import com.velvilia.content.shared.cord.Cord;
import com.velvilia.content.shared.data.DataType;
import com.velvilia.content.shared.keyvalues.KeyValue;
import com.velvilia.content.shared.mediaasset.MediaAsset;
import com.velvilia.content.shared.planning.Planning;
import com.velvilia.content.shared.price.Price;
import com.velvilia.content.shared.text.Text;

/**
 * This class provides building the {@link EntityDataReference} object form a {@link EntityClass}
 * 
 */
public class EntityDataReferenceBuilder {

	private EntityClass entityClass;
	String model;

	public EntityDataReferenceBuilder setEntityClass(EntityClass entityClass) {
		this.entityClass = entityClass;
		return this;
	}
	
	public EntityDataReferenceBuilder setModel(String model) {
		this.model = model;
		return this;
	}


	public EntityDataReference build() {
		EntityDataReference entityDataReference = new EntityDataReference();
		// The subtype checks run in this order and the first match wins; if the entity is none of
		// these seven types, the class name is left unset on the reference.
		if (entityClass instanceof Bucket) {
			entityDataReference.setEntityClassName(DataType.BUCKET);
		} else if (entityClass instanceof Cord) {
			entityDataReference.setEntityClassName(DataType.CORD);
		} else if (entityClass instanceof Price) {
			entityDataReference.setEntityClassName(DataType.PRICE);
		} else if (entityClass instanceof Text) {
			entityDataReference.setEntityClassName(DataType.TEXT);
		} else if (entityClass instanceof MediaAsset) {
			entityDataReference.setEntityClassName(DataType.MEDIAASSET);
		}else if (entityClass instanceof KeyValue) {
			entityDataReference.setEntityClassName(DataType.KEYVALUE);
		}else if (entityClass instanceof Planning){
			entityDataReference.setEntityClassName(DataType.PLANNING);
		}
		
		entityDataReference.setEntityModelId(ConstantsLib.getModelName());
		// A null entity passes every instanceof check as false and then fails here with a
		// NullPointerException, so setEntityClass must be given a non-null entity before build.
		entityDataReference.setEntityId(entityClass.getEntityIdentifier());
		entityDataReference.setIdentifier(entityClass.getIdentifier());
		return entityDataReference;
	}
}
