/*
 * In-memory map from key to spread list. SpreadsLoader uses document ids as keys and treats a null
 * from get as a cache miss.
 */
package com.velvilia.content.client.datamodules.spreads;

import com.velvilia.content.shared.spreads.Spread;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SpreadsCache {
	
	private Map<String, List<Spread>> cache = new HashMap<String, List<Spread>>();

	public List<Spread> get(String key) {
		return cache.get(key);
	}

	public void set(String key, List<Spread> spreads) {
		cache.put(key,spreads);
	}

	/**
	 * A null map is ignored. Keys already present are overwritten, and all other keys are kept.
	 */
	public void updateCache(Map<String, List<Spread>> dataToCache) {
		if (dataToCache != null) {
			for (Map.Entry<String, List<Spread>> entry:dataToCache.entrySet()) {
				cache.put(entry.getKey(), entry.getValue());
			}
		}
	}

}
