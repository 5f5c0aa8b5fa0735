/*
 * Holds the record context for a data provider test as seven strings, copied in one step from
 * either a bucket tree node or a details grid row. Both loaders go through setParams, so whichever
 * model was loaded last wins, and a null model leaves the earlier values untouched.
 */
package com.velvilia.content.client.components.dataprovidertester.dataprovider.test;

import com.velvilia.content.client.components.dataprovidertester.bucketstree.BucketTreeModel;
import com.velvilia.content.client.components.detailsgrid.DetailModel;

public class DataProviderInputParameters {
	
	private String entityIdentifier;
	private String recordIdentifier;
	private String recordGroupIdentifier;
	private String assortment;
	private String country;
	private String language;
	private String well;

	/**
	 * Loads the fields from a tree node; the node's bucket id becomes the record identifier.
	 */
	public void getParametersFromModel(BucketTreeModel model) {
		if(null != model) {
			setParams(model.getBucketId(), model.getEntityIdentifier(), model.getGroupIdentifier(), 
					model.getAssortmentName(), model.getCountry(), model.getLanguage(), model.getWellName());
		}
	}
	
	/**
	 * Argument order differs from field order: the first argument is the record identifier and the
	 * second the entity identifier, so callers must pass them in that sequence.
	 */
	private void setParams(String identifier, String entityName, String groupIdentifier, 
			String assortment, String country, String language, String wellName) {
		
		entityIdentifier = entityName;
		recordGroupIdentifier = groupIdentifier;
		recordIdentifier = identifier;
		this.assortment = assortment;
		this.country = country;
		this.language = language;
		this.well = wellName;
	}
	
	/**
	 * Same as the bucket overload but for a details row, whose own identifier becomes the record
	 * identifier.
	 */
	public void getParametersFromModel(DetailModel model) {
		if(null != model) {
			setParams(model.getIdentifier(),model.getEntityIdentifier(), model.getGroupIdentifier(),
					model.getAssortmentName(), model.getCountry(), model.getLanguage(), model.getWellName());
		}
	}

	public String getEntityIdentifier() {
		return entityIdentifier;
	}

	public String getRecordIdentifier() {
		return recordIdentifier;
	}

	public String getRecordGroupIdentifier() {
		return recordGroupIdentifier;
	}

	public String getAssortment() {
		return assortment;
	}

	public String getCountry() {
		return country;
	}

	public String getLanguage() {
		return language;
	}

	public String getWell() {
		return well;
	}
}
