package com.velvilia.content.shared.menu;

import com.velvilia.content.shared.entities.Entity;

import java.io.Serializable;
import java.util.List;

/**
 * Hold the content menu entities
 */
public class ContentMenuEntities implements Serializable {
	/**
	 * Need because serializable
	 */
	private static final long serialVersionUID = 3774888718586834113L;

	/**
	 * The bucket entities
	 */
	private List<Entity> bucketEntities;

	/**
	 * The text entities
	 */
	private List<Entity> textEntities;

	/**
	 * The media asset entities
	 */
	private List<Entity> mediaAssetEntities;

	/**
	 * The price entities
	 */
	private List<Entity> priceEntities;

	/**
	 * The key value entities
	 */
	private List<Entity> keyValueEntities;

	/**
	 * The cord entities
	 */
	private List<Entity> cordEntities;

	/**
	 * Returns the bucketEntities.
	 * 
	 * @return List
	 */
	public List<Entity> getBucketEntities() {
		// Null until setBucketEntities is called; no empty list is created here.
		return bucketEntities;
	}

	/**
	 * Sets the bucketEntities.
	 * 
	 * @param bucketEntities
	 *            The bucketEntities to set
	 */
	public void setBucketEntities(List<Entity> bucketEntities) {
		// The list is kept by reference, so the caller's later changes to it show through the
		// getter.
		this.bucketEntities = bucketEntities;
	}

	/**
	 * @return Returns the textEntities.
	 */
	public List<Entity> getTextEntities() {
		return textEntities;
	}

	/**
	 * @param textEntities
	 *            The textEntities to set.
	 */
	public void setTextEntities(List<Entity> textEntities) {
		this.textEntities = textEntities;
	}

	/**
	 * @return Returns the mediaAssetEntities.
	 */
	public List<Entity> getMediaAssetEntities() {
		return mediaAssetEntities;
	}

	/**
	 * @param mediaAssetEntities
	 *            The mediaAssetEntities to set.
	 */
	public void setMediaAssetEntities(List<Entity> mediaAssetEntities) {
		this.mediaAssetEntities = mediaAssetEntities;
	}

	/**
	 * @return Returns the priceEntities.
	 */
	public List<Entity> getPriceEntities() {
		return priceEntities;
	}

	/**
	 * @param priceEntities
	 *            The priceEntities to set.
	 */
	public void setPriceEntities(List<Entity> priceEntities) {
		this.priceEntities = priceEntities;
	}

	/**
	 * @return Returns the keyValueEntities.
	 */
	public List<Entity> getKeyValueEntities() {
		return keyValueEntities;
	}

	/**
	 * @param keyValueEntities
	 *            The keyValueEntities to set.
	 */
	public void setKeyValueEntities(List<Entity> keyValueEntities) {
		this.keyValueEntities = keyValueEntities;
	}

	/**
	 * @return Returns the cordEntities.
	 */
	public List<Entity> getCordEntities() {
		// The same rules hold for every list here: each stays null until set and is shared by
		// reference.
		return cordEntities;
	}

	/**
	 * @param cordEntities
	 *            The cordEntities to set.
	 */
	public void setCordEntities(List<Entity> cordEntities) {
		this.cordEntities = cordEntities;
	}
}
