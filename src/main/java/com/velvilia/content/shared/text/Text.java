package com.velvilia.content.shared.text;

import com.velvilia.content.shared.bucket.Bucket;
import com.velvilia.content.shared.bucket.EntityClass;

import java.io.Serializable;

/**
 * Class that represent entity &lt;text&gt;
 *
 */
public class Text extends EntityClass implements Serializable{

	/**
	 * Changing this value makes previously serialized Text objects fail to deserialize. isNew
	 * starts false, so a Text counts as saved until setNew(true) is called.
	 */
	private static final long serialVersionUID = 7125498940955342299L;

	/**
	 * The bucket id
	 */
	private String bucketId;

	/**
	 * The bucket
	 */
	private Bucket bucket;
	
	/**
	 * the text value
	 */
	private String text;

	/**
	 * the group identifier (can be null)
	 */
	private String groupIdentifier;
	
	/**
	 * Flag to set the Text as new (not saved)
	 */
	private boolean isNew = false;
	
	/**
	 * The entity identifier that the bucket refers to.
	 */
	private String bucketEntityId;

	/**
	 * Bucket label
	 */
	private String bucketLabel;
	
	/**
	 * Getter
	 * @return
	 */
	public String getBucketId() {
		// bucketId, bucket, bucketEntityId and bucketLabel are stored independently, so setting
		// one never updates the others.
		return bucketId;
	}

	/**
	 * Setter
	 * @param bucketId
	 */
	public void setBucketId(String bucketId) {
		this.bucketId = bucketId;
	}

	/**
	 * Getter
	 * @return
	 */
	public String getText() {
		return text;
	}

	/**
	 * Setter
	 * @param text
	 */
	public void setText(String text) {
		this.text = text;
	}
	
	/**
	 * Flag,true if Text is new a <code>false</code> if not (coming from server for instance)
	 */
	public boolean isNew() {
		return isNew;
	}

	/**
	 * Flag,set to True if Text is new a False if not (coming from server for instance)
	 */
	public void setNew(boolean isNew) {
		this.isNew = isNew;
	}

	/**
	 * Setter for bucket associated to this text
	 * @param bucket
	 */
	public void setBucket(Bucket bucket){
		this.bucket = bucket;
	}
	
	/**
	 * Getter for bucket associated to this text
	 * @return
	 */
	public Bucket getBucket(){
		return bucket;
	}

	/**
	 * Getter for the group identifier. Can be null for ungrouped Text.
	 * @return
	 */
	public String getGroupIdentifier(){
		return groupIdentifier;
	}
	
	
	/**
	 * Setter for the group identifier. Can be null for ungrouped Text.
	 * @param identifier
	 */
	public void setGroupIdentifier(String identifier){
		this.groupIdentifier=identifier;
	}

	public String getBucketEntityId() {
		return bucketEntityId;
	}

	public void setBucketEntityId(String bucketEntityId) {
		this.bucketEntityId = bucketEntityId;
	}

	public String getBucketLabel() {
		return bucketLabel;
	}

	public void setBucketLabel(String bucketLabel) {
		this.bucketLabel = bucketLabel;
	}

	
}
