package com.velvilia.content.client.components.entity;

import com.velvilia.content.shared.entities.Entity;

/**
 * 
 * Listen to Entity loaded event
 *
 */
public interface EntityLoadedListener {

	/**
	 * call back function to be executed once the entity content was loaded.
	 * 
	 * @param entity
	 */
	void entityIsReady(Entity entity);
}
