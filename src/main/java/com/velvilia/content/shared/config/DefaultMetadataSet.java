/*
 * Serializable pairing of a bucket identifier with a list of ContentMetaData. DefaultMetadataSets
 * uses it for lookup, and an empty identifier marks the fallback set there.
 */
package com.velvilia.content.shared.config;

import com.velvilia.content.shared.contentmetadata.ContentMetaData;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DefaultMetadataSet implements Serializable {

	private static final long serialVersionUID = -6557768050785657991L;
	
	private String bucketEntityIdentifier;
	private List<ContentMetaData> metadataList;
	
	public DefaultMetadataSet() {
		super();
		// The empty string, not null, is what
		// DefaultMetadataSets.getDefaultMetadataSetByBucketIdentifier treats as the catch-all
		// entry, so a set left at this default becomes the fallback.
		this.bucketEntityIdentifier = "";
		// The list starts empty, so getMetadataList returns null only if null was passed to the
		// setter.
		this.metadataList = new ArrayList<ContentMetaData>();
	}

	public String getBucketEntityIdentifier() {
		return bucketEntityIdentifier;
	}

	public void setBucketEntityIdentifier(String bucketEntityIdentifier) {
		this.bucketEntityIdentifier = bucketEntityIdentifier;
	}

	public List<ContentMetaData> getMetadataList() {
		return metadataList;
	}

	public void setMetadataList(List<ContentMetaData> metadataList) {
		this.metadataList = metadataList;
	}
}
