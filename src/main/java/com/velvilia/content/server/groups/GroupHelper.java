/*
 * Checks a PlanningConfiguration for group creation against the entity model. It returns "" when
 * nothing is wrong, or otherwise a concatenation of angle-bracket marker tokens, some ending in
 * <br>, one for each problem found. The bucket save method and the bucket entity are checked
 * first. The text and cord checks run only after those pass, because both checks cast the
 * looked-up entity to EntityBucket. Each check fetches the entity again from the ServiceLocator
 * entities service.
 */
package com.velvilia.content.server.groups;

import com.velvilia.content.client.utils.Optional;
import com.velvilia.content.server.ServiceLocator;
import com.velvilia.content.shared.config.CreateGroupDialogConfig;
import com.velvilia.content.shared.config.InputField;
import com.velvilia.content.shared.config.PlanningConfiguration;
import com.velvilia.content.shared.config.SaveMethod;
import com.velvilia.content.shared.config.SaveMethodType;
import com.velvilia.pubserver.entity.Entity;
import com.velvilia.pubserver.entity.EntityBucket;
import com.velvilia.pubserver.entity.EntityDependency;

import java.util.HashSet;
import java.util.Set;

/**
 * Helper class for creating group operation.
 */
public class GroupHelper {

	private GroupHelper() {
		// nothing to do here
	}

	/**
	 * An empty return value means the configuration is usable. Any other value is the list of
	 * problem markers.
	 */
	public static String checkInputData(PlanningConfiguration pc, String modelName) {
		
		String result = "";
		
		SaveMethod bucketMethod = (SaveMethod) pc.getSAVE_METHODS().get(SaveMethodType.SAVE_BUCKETS);
		if(null != bucketMethod && !Optional.isNullOrEmpty(bucketMethod.getEntityIdentifier())) {
			String bucketEntityIdentifier = bucketMethod.getEntityIdentifier();
		
			result = prepareMissingBucketConfiguration(bucketEntityIdentifier, modelName);
			// The text and cord checks run only when the bucket check returned "", which ensures
			// the entity exists and is an EntityBucket before they cast it.
			if("".equals(result)) {
				result = prepareMissingTextsConfiguration(pc, bucketEntityIdentifier, modelName);
				// The two results are appended, so a single call can report several missing texts
				// and a missing cord together.
				result += prepareMissingCordsConfiguration(pc, bucketEntityIdentifier, modelName);
			}
		}
		else {
			result = "<bucketSAVEMETHODisEmpty>";
		}
		return result;
	}

	/**
	 * Returns "" only when the entity is found and is an EntityBucket.
	 */
	private static String prepareMissingBucketConfiguration(String bucketEntityIdentifier, String modelName) {
		Entity entity = ServiceLocator.getEntitiesLocal().getEntityBucketForEntityId(modelName, bucketEntityIdentifier);
		if (null != entity) {
			if (!(entity instanceof EntityBucket)) {
				return "Entity [" + bucketEntityIdentifier + "] <isNotBucket>";
			}
		} else {
			return "<cannotFindEntity> [" + bucketEntityIdentifier + "]";
		}
		return "";
	}

	private static String prepareMissingTextsConfiguration(PlanningConfiguration pc, String bucketEntityIdentifier,
			String modelName) {
		Entity entity = ServiceLocator.getEntitiesLocal().getEntityBucketForEntityId(modelName, bucketEntityIdentifier);
		EntityBucket entityBucket = (EntityBucket) entity;
		Set<String> textesSet = new HashSet<String>();
		// Collects the destination identifiers of content dependencies whose type is "text",
		// compared without regard to case.
		for (EntityDependency dep : entityBucket.getContentEntities()) {
			if ("text".equalsIgnoreCase(dep.getType())) {
				textesSet.add(dep.getDestinationEntity());
			}
		}
		CreateGroupDialogConfig groupDialogConfig = pc.getCreateGroupDialogConfig();
		StringBuilder sb = new StringBuilder();
		// With no dialog config or no input fields, no text is required and the result is "".
		if (null != groupDialogConfig && !Optional.isNullOrEmpty(groupDialogConfig.getInputFields())) {
			for (InputField text : groupDialogConfig.getInputFields()) {
				// For example, with input fields A and B and a bucket that has only text A, the
				// result is "<missingText>[B] <forBucket>[id]<br>".
				if (!textesSet.contains(text.getEntityIdentifier())) {
					sb.append("<missingText>[" + text.getEntityIdentifier() + "] <forBucket>["
							+ bucketEntityIdentifier + "]<br>");
				}
			}
		}
		return sb.toString();
	}

	private static String prepareMissingCordsConfiguration(PlanningConfiguration pc, String bucketEntityIdentifier,
			String modelName) {
		
		String result = "";
		Entity entity = ServiceLocator.getEntitiesLocal().getEntityBucketForEntityId(modelName, bucketEntityIdentifier);
		EntityBucket entityBucket = (EntityBucket) entity;
		Set<String> cordsSet = new HashSet<String>();
		// Every cord dependency counts here, whatever its type.
		for (EntityDependency dep : entityBucket.getCordEntities()) {
			cordsSet.add(dep.getDestinationEntity());
		}
		SaveMethod cordsMethod = (SaveMethod) pc.getSAVE_METHODS().get(SaveMethodType.SAVE_CORDS);
		if(null != cordsMethod && !Optional.isNullOrEmpty(cordsMethod.getEntityIdentifier())) {
			if (!cordsSet.contains(cordsMethod.getEntityIdentifier())) {
				result = "<missingCord>[" + cordsMethod.getEntityIdentifier() + "] <forBucket>["
						+ bucketEntityIdentifier + "]<br>";
			}
		}
		else {
			result = "<cordSAVEMETHODisEmpty><br>";
		}
		return result;
	}

	
}
