package com.velvilia.content.shared.mediaasset;

import com.velvilia.content.shared.dataprovider.DataProvider;
import com.velvilia.content.shared.planning.EntityPlanningReference;

import java.io.Serializable;

/**
 * Holds the data provider and the media asset
 */
public class DataProviderMediaAsset implements Serializable {

	/**
	 * Keep unchanged so instances serialized earlier can still be read.
	 */
	private static final long serialVersionUID = -2317360502171783032L;
	
	/**
	 * The media assets id
	 */
	private String mediaAssetId;

	/**
	 * The data provider
	 */
	private DataProvider dataProvider;
	
	/**
	 * The media asset
	 */
	private MediaAsset mediaAsset;

	/**
	 * Creates a new DataProviderMediaAsset from a EntityPlanningReference
	 * 
	 * @param ref
	 */
	public DataProviderMediaAsset(EntityPlanningReference ref) {
		// ref must not be null.
		this.mediaAssetId = ref.getIdentifier();
		this.dataProvider = ref.getDataProvider();
		// The referenced object must be a MediaAsset or null, otherwise the cast throws
		// ClassCastException.
		this.mediaAsset = (MediaAsset) ref.getObject();
	}

	public String getMediaAssetId() {
		return mediaAssetId;
	}

	public void setMediaAssetId(String mediaAssetId) {
		this.mediaAssetId = mediaAssetId;
	}

	public DataProvider getDataProvider() {
		return dataProvider;
	}

	public void setDataProvider(DataProvider dataProvider) {
		this.dataProvider = dataProvider;
	}

	public MediaAsset getMediaAsset() {
		return mediaAsset;
	}

	public void setMediaAsset(MediaAsset mediaAsset) {
		this.mediaAsset = mediaAsset;
	}
}
