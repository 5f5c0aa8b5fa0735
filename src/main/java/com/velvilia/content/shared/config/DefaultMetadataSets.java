/*
 * Serializable collection of DefaultMetadataSet entries with a lookup that picks the set for a
 * bucket identifier. It falls back to the set whose identifier is empty when no exact match
 * exists.
 */
package com.velvilia.content.shared.config;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DefaultMetadataSets implements Serializable {

	private static final long serialVersionUID = -435028009031615531L;
	
	private List<DefaultMetadataSet> defaultMetadataSetList;
	
	/**
	 * The list starts empty, so lookup on a fresh instance returns null rather than failing on a
	 * null list.
	 */
	public DefaultMetadataSets() {
		super();
		defaultMetadataSetList = new ArrayList<DefaultMetadataSet>();
	}

	public List<DefaultMetadataSet> getDefaultMetadataSetList() {
		return defaultMetadataSetList;
	}

	public void setDefaultMetadataSetList(List<DefaultMetadataSet> defaultMetadataSetList) {
		this.defaultMetadataSetList = defaultMetadataSetList;
	}
	
	/**
	 * The lookup makes two passes in list order. Example: with entries "" and "news", "news"
	 * returns the second entry, "sport" returns the "" entry, and without a "" entry "sport"
	 * returns null. A null argument matches nothing in the first pass, because equals is false.
	 */
	public DefaultMetadataSet getDefaultMetadataSetByBucketIdentifier(String bucketIdentifier){
		for(DefaultMetadataSet defaultMetadataSet: defaultMetadataSetList) {
			if(defaultMetadataSet.getBucketEntityIdentifier().equals(bucketIdentifier)) {
				return defaultMetadataSet;
			}
		}
		
		// This pass runs only after the exact pass fails, so an exact match always wins over the
		// fallback. If several entries are empty, the first one is returned.
		for(DefaultMetadataSet defaultMetadataSet: defaultMetadataSetList) {
			if(defaultMetadataSet.getBucketEntityIdentifier().isEmpty()) {
				return defaultMetadataSet;
			}
		}
		
		return null;
	}

}
