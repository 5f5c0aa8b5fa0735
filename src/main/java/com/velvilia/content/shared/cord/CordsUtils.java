/*
 * Converts cords from the pubserver plugin model into shared Cord objects. convertCords hands each
 * element to createCord, which copies the scalar fields and converts context and buckets through
 * ContextUtils and BucketUtils. It then calls setEntityLabel, so every converted cord costs one
 * ServerEntityUtils.getEntities lookup.
 */
package com.velvilia.content.shared.cord;

import com.velvilia.content.server.entity.ServerEntityUtils;
import com.velvilia.content.shared.bucket.Bucket;
import com.velvilia.content.shared.bucket.BucketUtils;
import com.velvilia.content.shared.context.ContextUtils;
import com.velvilia.content.shared.entities.Entity;
import com.velvilia.pubserver.entity.EntityCord;

import java.util.ArrayList;
import java.util.List;

public class CordsUtils {

	
	private CordsUtils () { }
	
	
	/**
	 * A null input list gives an empty, mutable list; null elements are skipped because createCord
	 * returns null for them, so the result can be shorter than the input.
	 */
	public static List<Cord> convertCords (List<com.velvilia.pubserver.plugin.entitydata.Cord> inputList, String model, String parentEntityIdentifier) {
		List<Cord> result  = new ArrayList<Cord>();
		if (null != inputList) {
			for (com.velvilia.pubserver.plugin.entitydata.Cord cord : inputList) {
				Cord csd = createCord(cord, model, parentEntityIdentifier);
				if (csd != null) result.add(csd);
			}
		} 
		return result;
	}
	
	/**
	 * Returns null only for a null cord. The model goes to every bucket conversion and to the
	 * entity lookup; parentEntityIdentifier is used only in the
	 * BucketUtils.setParentEntityIdentifier call.
	 */
	public static Cord createCord (com.velvilia.pubserver.plugin.entitydata.Cord cord, String model, String parentEntityIdentifier) {
		Cord result = null;


		if (cord != null) {
			result = new Cord();
			
			result.setCreatedBy(cord.getCreatedBy());
			result.setCreatedOn(cord.getCreatedOn());
			result.setEntityIdentifier(cord.getEntityCordId());
			result.setIdentifier(cord.getIdentifier());
			result.setLabel(cord.getLabel());
			result.setUpdatedBy(cord.getUpdatedBy());
			result.setUpdatedOn(cord.getUpdatedOn());
			result.setGroupIdentifier(cord.getGroupIdentifier());
			result.setOrigin(cord.getOrigin());
			result.setSequence(cord.getSequence());
			result.setTemplate(cord.getTemplate());
			result.setTimestamp(cord.getTimestamp());
			result.setVersion(cord.getVersion());
			result.setVersion(cord.getVersion());

			result.setContext(ContextUtils.createContext(cord.getContext()));
			
			result.setDestinationBucketEntityIdentifier(null != cord.getDestinationBucket() ? cord.getDestinationBucket().getEntityIdentifier() : null);
			
			BucketUtils.setParentEntityIdentifier(cord.getDestinationBucket(), parentEntityIdentifier, result);
			// Content and destination buckets are converted with their input entity identifier as
			// third argument, or null when the input bucket is null; the id field is filled only
			// if conversion yields a bucket.
			Bucket contentBucket = BucketUtils.createBucket(cord.getContentBucket(), model, null != cord.getContentBucket() ? cord.getContentBucket().getEntityIdentifier() : null);
			result.setContentBucket(contentBucket);
			if (null != contentBucket) {
				result.setContentBucketId(contentBucket.getIdentifier());
			}
			
			Bucket destinationBucket = BucketUtils.createBucket(cord.getDestinationBucket(), model, null != cord.getDestinationBucket() ? cord.getDestinationBucket().getEntityIdentifier() : null);

			result.setDestinationBucket(destinationBucket);
			if (null != destinationBucket) {
				result.setDestinationBucketId(destinationBucket.getIdentifier());
			}
			
			// The source bucket passes its input getIdentifier() as third argument; both source
			// fields stay null when conversion yields null.
			Bucket sourceBucket = BucketUtils.createBucket(cord.getSourceBucket(), model, null != cord.getSourceBucket() ?  cord.getSourceBucket().getIdentifier() : null);

			if (null != sourceBucket) {
				result.setSourceBucket(sourceBucket);
				result.setSourceBucketId(sourceBucket.getIdentifier());
			}
			
			setEntityLabel(cord, model, result);
		}
		return result;
	}

	/**
	 * Looks up the cord's entity by getEntityCordId in the given model, restricted to EntityCord.
	 * On a hit, the first entity's name and label are copied; with null or no entities, the entity
	 * cord id becomes the name and the entity label stays unset.
	 */
	private static void setEntityLabel(
			com.velvilia.pubserver.plugin.entitydata.Cord cord, String model,
			Cord result) {
		List<String> entityIds = new ArrayList<String> ();
		entityIds.add(cord.getEntityCordId());
		List<Entity> entities = ServerEntityUtils.getEntities(model,entityIds, EntityCord.class);
		if (null != entities && !entities.isEmpty()) {
			result.setEntityName(entities.get(0).getEntityName());
			result.setEntityLabel(entities.get(0).getLabel());
		} else {
			result.setEntityName(cord.getEntityCordId());
		}
	}
	
}
