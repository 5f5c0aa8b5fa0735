/*
 * Turns client-side entity objects into EntityDataReference values. The entity's concrete class
 * sets the DataType, its entity and plain identifiers are copied, and the model id is taken from
 * the application-wide model name.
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

import java.util.ArrayList;
import java.util.List;

public class ContentMetaDataClientUtils {

	private ContentMetaDataClientUtils(){
	}
	
	/**
	 * Returns an empty list for null or empty input. Any null element still adds an entry, in the
	 * form of an empty reference.
	 */
	public static List<EntityDataReference> convertToEntityDataReferences(List<EntityClass> selectedRecords) {
		List<EntityDataReference> result = new ArrayList<>();
		if (selectedRecords != null && !selectedRecords.isEmpty()) {
			for (EntityClass entityClass : selectedRecords) {
				result.add(convertSingleEntityDataReference(entityClass));
			}
		}
		return result;
	}

	/**
	 * A null entity yields a reference whose fields are all null rather than null itself.
	 */
	public static EntityDataReference convertSingleEntityDataReference(EntityClass entityClass) {
		EntityDataReference result = new EntityDataReference();

		if (entityClass != null) { 
			result.setEntityClassName(createDataType(entityClass));
			result.setEntityId(entityClass.getEntityIdentifier());
			// The model id comes from ConstantsLib's global model name, not from the entity.
			result.setEntityModelId(ConstantsLib.getModelName());
			result.setIdentifier(entityClass.getIdentifier());
		}
		
		return result;
	}

	/**
	 * Tests the types in a fixed order and stops at the first match, so a Planning maps to
	 * PLANNING. Any subclass not listed here leaves the class name null.
	 */
	private static DataType createDataType(EntityClass entityClass) {
		DataType result = null;
		if (entityClass instanceof Bucket) {
			result = DataType.BUCKET;
		} else if (entityClass instanceof Cord) {
			result = DataType.CORD;
		} else if (entityClass instanceof Price) {
			result = DataType.PRICE;
		} else if (entityClass instanceof Text) {
			result = DataType.TEXT;
		} else if (entityClass instanceof MediaAsset) {
			result = DataType.MEDIAASSET;
		} else if (entityClass instanceof KeyValue) {
			result = DataType.KEYVALUE;
		} else if (entityClass instanceof Planning) {
			result = DataType.PLANNING;
		}
		return result;
	}

}
