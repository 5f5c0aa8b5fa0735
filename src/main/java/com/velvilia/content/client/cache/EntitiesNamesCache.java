/*
 * Holds one static map of entity lists for each combination of model identifier, type and parent
 * type, filled by the setter and read by the getter.
 */
package com.velvilia.content.client.cache;

import com.velvilia.content.shared.entities.Entity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EntitiesNamesCache {

	private static final Map<String, List<Entity>> ENTITIES_CACHE = new HashMap<String, List<Entity>>();

	private EntitiesNamesCache() {
	}

	public static List<Entity> cacheGetEntitiesNames(String entityModelIdentifier, String type, String parentType) {
		// Null when nothing was stored under this key.
		return ENTITIES_CACHE.get(entityModelIdentifier + "|" + type + "|" + parentType);
	}

	public static void cacheSetEntitiesNames(String entityModelIdentifier, String type, String parentType, List<Entity> value) {
		ENTITIES_CACHE.put(entityModelIdentifier + "|" + type + "|" + parentType, value);
	}

}
