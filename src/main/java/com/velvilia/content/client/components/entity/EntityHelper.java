/*
 * Loads Entity objects for callers through a listener, answering from a static map when it holds
 * the entity and otherwise asking the remote service. A server result is cached before the
 * listener runs. On failure an error window is shown, all masks are hidden and the listener is
 * never called.
 */
package com.velvilia.content.client.components.entity;

import com.google.gwt.user.client.rpc.AsyncCallback;
import com.velvilia.content.client.components.errorhandling.ErrorWindow;
import com.velvilia.content.client.components.mask.Mask;
import com.velvilia.content.client.services.Services;
import com.velvilia.content.shared.constants.ConstantsLib;
import com.velvilia.content.shared.entities.Entity;

import java.util.HashMap;

/**
 * Get the Entity object from the server or from the cache
 * 
 */
public class EntityHelper {
	/**
	 * Shared by every caller for the page's lifetime; this class only adds entries and never
	 * removes them.
	 */
	private static HashMap<String, Entity> cacheEntity = new HashMap<String, Entity>();

	private EntityHelper() {
	}
	/**
	 * get the Entity from the local-cache or from the server
	 * @param entityIdentifier
	 * @param entityListener
	 */
	public static void getEntity(String entityIdentifier, final EntityLoadedListener entityListener) {
		Entity result = cacheEntity.get(entityIdentifier);
		if (result == null) {
			getEntityFromServer(entityIdentifier, entityListener);
		} else {
			entityListener.entityIsReady(result);
		}
	}

	/**
	 * get Entity from Server;
	 * 
	 * @param entityIdentifier
	 * @param entityListener
	 */
	private static void getEntityFromServer(String entityIdentifier,
			final EntityLoadedListener entityListener) {
		Services.SERVICE.getEntity(ConstantsLib.SESSION_ID,
				ConstantsLib.getModelName(), "bucket",
				entityIdentifier, new AsyncCallback<Entity>() {
					@Override
					public void onSuccess(Entity result) {
						entityLoaded(result, entityListener);
					}

					@Override
					public void onFailure(Throwable caught) {
						ErrorWindow.showErrorWindow(caught);
						Mask.hideAllMask();
					}
				});
	}

	private static void entityLoaded(Entity entity,
			EntityLoadedListener entityListener) {
		if (entity != null) {
			// Keyed by the entity's own name, so getEntity finds this entry later only when it is
			// given that same name; a null result still reaches the listener but is not cached.
			cacheEntity.put(entity.getEntityName(), entity);
		}
		entityListener.entityIsReady(entity);
	}
}
