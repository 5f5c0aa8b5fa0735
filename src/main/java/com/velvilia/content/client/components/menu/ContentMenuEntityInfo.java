package com.velvilia.content.client.components.menu;

import com.velvilia.content.client.components.details.DetailType;
import com.velvilia.content.shared.bucket.Bucket;
import com.velvilia.content.shared.entities.Entity;

/**
 * Object that stores information to a single content menu
 * entity.
 *
 */
public class ContentMenuEntityInfo {
	/** entity */
	private Entity entity;
	/** detail type */
	private DetailType detailType;
	/** eventIdentifier */
	private String eventIdentifier;
	/** bucket */
	private Bucket bucket;

	/**
	 * Passed with each entity menu item and read back in ContentMenuUtils.openEditors. There,
	 * detailType chooses the editor window, and eventIdentifier and bucket are handed on to it. No
	 * argument is checked for null.
	 */
	public ContentMenuEntityInfo(Entity entity, DetailType detailType,
			String eventIdentifier, Bucket bucket) {
		super();
		this.entity = entity;
		this.detailType = detailType;
		this.eventIdentifier = eventIdentifier;
		this.bucket = bucket;
	}

	/**
	 * @return the entity
	 */
	public Entity getEntity() {
		return entity;
	}

	/**
	 * @param entity
	 *            the entity to set
	 */
	public void setEntity(Entity entity) {
		this.entity = entity;
	}

	/**
	 * @return the detailType
	 */
	public DetailType getDetailType() {
		return detailType;
	}

	/**
	 * @param detailType
	 *            the detailType to set
	 */
	public void setDetailType(DetailType detailType) {
		this.detailType = detailType;
	}

	/**
	 * @return the eventIdentifier
	 */
	public String getEventIdentifier() {
		return eventIdentifier;
	}

	/**
	 * @param eventIdentifier
	 *            the eventIdentifier to set
	 */
	public void setEventIdentifier(String eventIdentifier) {
		this.eventIdentifier = eventIdentifier;
	}

	/**
	 * @return the bucket
	 */
	public Bucket getBucket() {
		return bucket;
	}

	/**
	 * @param bucket
	 *            the bucket to set
	 */
	public void setBucket(Bucket bucket) {
		this.bucket = bucket;
	}
}
