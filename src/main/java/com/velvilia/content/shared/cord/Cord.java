/*
 * Holds one cord as a serializable entity: a label, a group identifier and three bucket slots
 * (source, content, destination), each kept both as a Bucket object and as a separate identifier
 * string. CordsUtils.createCord fills both forms from converted buckets, but the plain setters
 * never keep them in step, so code that replaces a bucket object must also set the matching id.
 */
package com.velvilia.content.shared.cord;

import com.velvilia.content.shared.bucket.Bucket;
import com.velvilia.content.shared.bucket.EntityClass;

import java.io.Serializable;

public class Cord extends EntityClass implements Serializable {

	/**
	 * Changing this value makes previously serialized Cord instances fail to deserialize with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = 1559265436162154413L;

	private String label;

	private String groupIdentifier;

	private String destinationBucketId;

	private String sourceBucketId;

	private String contentBucketId;
	
	private Bucket sourceBucket;
	
	private Bucket contentBucket;
	
	private Bucket destinationBucket;
	
	/**
	 * Entity identifier taken straight from the input destination bucket, set whenever that bucket
	 * is non-null, even if its conversion yields null; destinationBucketId instead holds the
	 * converted Bucket's own identifier.
	 */
	private String destinationBucketEntityIdentifier;

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getGroupIdentifier() {
		return groupIdentifier;
	}

	public void setGroupIdentifier(String groupIdentifier) {
		this.groupIdentifier = groupIdentifier;
	}

	public String getDestinationBucketId() {
		return destinationBucketId;
	}

	public void setDestinationBucketId(String destinationBucketId) {
		this.destinationBucketId = destinationBucketId;
	}

	public String getSourceBucketId() {
		return sourceBucketId;
	}

	public void setSourceBucketId(String sourceBucketId) {
		this.sourceBucketId = sourceBucketId;
	}

	public String getContentBucketId() {
		return contentBucketId;
	}

	public void setContentBucketId(String contentBucketId) {
		this.contentBucketId = contentBucketId;
	}

	public Bucket getContentBucket() {
		return contentBucket;
	}

	public void setContentBucket(Bucket contentBucket) {
		this.contentBucket = contentBucket;
	}

	public Bucket getDestinationBucket() {
		return destinationBucket;
	}

	public void setDestinationBucket(Bucket destinationBucket) {
		this.destinationBucket = destinationBucket;
	}

	public Bucket getSourceBucket() {
		return sourceBucket;
	}

	public void setSourceBucket(Bucket sourceBucket) {
		this.sourceBucket = sourceBucket;
	}
	
	public String getDestinationBucketEntityIdentifier() {
		return destinationBucketEntityIdentifier;
	}
	
	public void setDestinationBucketEntityIdentifier(String destinationBucketEntityIdentifier) {
		this.destinationBucketEntityIdentifier = destinationBucketEntityIdentifier;
	}
	

}
