package com.velvilia.content.shared.masterrecord;

import com.velvilia.content.client.dynamicgui.components.complexwizard.masterrecord.MasterRecordEntity;
import com.velvilia.content.shared.contentmetadata.ContentMetaDataClientUtils;
import com.velvilia.content.shared.data.DataType;
import com.velvilia.content.shared.planning.Planning;

import java.util.ArrayList;
import java.util.List;

/**
 * Master record utility class
 * 
 */
public class MasterRecordUtils {
	/**
	 * Hides the constructor of the utility class
	 */
	private MasterRecordUtils() {
	}

	/**
	 * Method to convert masterRecordEntity to masterRecord
	 * 
	 * @param selectedEntityClass
	 * @return the converted master records
	 */
	public static List<MasterRecord> convertToMasterRecord(List<MasterRecordEntity> selectedEntityClass) {
		// A null list throws NullPointerException; an empty list gives an empty result.
		List<MasterRecord> result = new ArrayList<MasterRecord>();
		for (MasterRecordEntity entityClass : selectedEntityClass) {
			MasterRecord masterRecord = new MasterRecord();
			masterRecord.setEntityClass(entityClass.getEntity());
			// The reference is first built from the entity, so the planning step below can
			// overwrite it.
			masterRecord.setEntityDataReference(ContentMetaDataClientUtils.convertSingleEntityDataReference(entityClass.getEntity()));
			if (entityClass.getPlanning() != null) {
				// With a planning, the reference is repointed from the entity to the planning's
				// bucket. This needs the reference set above to be non-null.
				updateBucketReferencesForPlanning(entityClass.getPlanning(), masterRecord);
			}
			masterRecord.setPlanning(entityClass.getPlanning());
			// Converted records always start unselected.
			masterRecord.setSelected(false);
			result.add(masterRecord);
		}

		return result;
	}

	/**
	 * Method to point the master record's data reference to the bucket of the planning
	 * 
	 * @param planning
	 * @param masterRecord
	 */
	private static void updateBucketReferencesForPlanning(Planning planning, MasterRecord masterRecord) {
		// Class name, model, entity id and identifier are all taken from the bucket together, so
		// none of them still points at the entity.
		masterRecord.getEntityDataReference().setEntityClassName(DataType.BUCKET);
		masterRecord.getEntityDataReference().setEntityModelId(planning.getBucketEntityModel());
		masterRecord.getEntityDataReference().setEntityId(planning.getBucketEntityIdentifier());
		masterRecord.getEntityDataReference().setIdentifier(planning.getBucketId());
	}

}
