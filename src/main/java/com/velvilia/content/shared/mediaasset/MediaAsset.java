/*
 * A client-side media asset: an EntityClass extended with a label, owning bucket id, a list of
 * media objects, a preview path and data-provider details. Instances are filled through setters,
 * as MediaAssetsUtils does when converting server assets. Ordering follows the inherited sequence,
 * while equality and hashing stay those of EntityClass.
 */
package com.velvilia.content.shared.mediaasset;

import com.velvilia.content.shared.bucket.EntityClass;

import java.io.Serializable;
import java.util.List;

public class MediaAsset extends EntityClass implements Serializable, Comparable<MediaAsset> {
	private static final long serialVersionUID = -8369618963106247940L;

	private String label;

	private String bucketId;

	private List<MediaObject> mediaObjects;
	
	/**
	 * Servlet query path, set by MediaAssetsUtils from MediaAssetPreviewUtils.getPreviewPath.
	 */
	private String preview;
	
	private String groupIdentifier;
	
	private String dataProviderId;
	
	private String dataProviderLabel;

	public String getPreview() {
		return preview;
	}

	public void setPreview(String preview) {
		this.preview = preview;
	}

	public List<MediaObject> getMediaObjects() {
		return mediaObjects;
	}

	public void setMediaObjects(List<MediaObject> mediaObjects) {
		this.mediaObjects = mediaObjects;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getBucketId() {
		return bucketId;
	}

	public void setBucketId(String bucketId) {
		this.bucketId = bucketId;
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	/**
	 * Returns the first media object
	 * 
	 * @return the first media object, or null if there is none
	 */
	public MediaObject getFirstMediaObject() {
		if (mediaObjects == null || mediaObjects.isEmpty()) {
			return null;
		} else {
			return mediaObjects.get(0);
		}
	}
	
	/**
	 * Both delegate to EntityClass, so label, bucket, media objects and provider fields never
	 * affect equals or hashCode.
	 */
	@Override
	public int hashCode(){
		return super.hashCode();
	}
	
	@Override
	public boolean equals(Object obj){
		return super.equals(obj);
	}

	public String getGroupIdentifier() {
		return groupIdentifier;
	}

	public void setGroupIdentifier(String groupIdentifier) {
		this.groupIdentifier = groupIdentifier;
	}

	public String getDataProviderId() {
		return dataProviderId;
	}

	public void setDataProviderId(String dataProviderId) {
		this.dataProviderId = dataProviderId;
	}

	public String getDataProviderLabel() {
		return dataProviderLabel;
	}

	public void setDataProviderLabel(String dataProviderLabel) {
		this.dataProviderLabel = dataProviderLabel;
	}

	@Override
	public int compareTo(MediaAsset mediaAsset) {
		// Sequences 3 and 5 give 3 - 5 = -2, so this asset sorts first; a null argument compares
		// as equal (0) instead of throwing.
		if(mediaAsset!=null){
			return this.getSequence() - mediaAsset.getSequence();
		}
		return 0;
	}

}
