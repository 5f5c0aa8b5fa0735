/*
 * Fetches the planning configuration from the planning plugin by reflection, converts it to the
 * shared type, and caches it per key string. invalidateAll clears the cache.
 */
package com.velvilia.content.server.cache;

import com.velvilia.content.shared.config.PlanningConfigUtils;
import com.velvilia.content.shared.config.PlanningConfiguration;
import com.velvilia.pubserver.parameterparser.ReflectionAPIUtils;

import javax.cache.annotation.CacheDefaults;
import javax.cache.annotation.CacheKey;
import javax.cache.annotation.CacheRemoveAll;
import javax.cache.annotation.CacheResult;
import javax.ejb.LocalBean;
import javax.ejb.Stateless;

@CacheDefaults(cacheName = "PlanningConfigurationCache")
@Stateless
@LocalBean
public class PlanningConfigurationCache {

    /**
     * The key is used only for caching, so each distinct key stores its own copy of the same
     * configuration.
     */
    @CacheResult
    public PlanningConfiguration getPlanningConfiguration(@CacheKey String key) {
        return getPlanningConfiguration();
    }

    public static final PlanningConfiguration getPlanningConfiguration() {
        // The plugin result is cast to the plugin's own type. Nothing is caught here, so
        // reflection or cast failures reach the caller unwrapped.
        com.velvilia.pubserver.plugins.planningplugin.configs.planning.PlanningConfiguration serverConfig =
                (com.velvilia.pubserver.plugins.planningplugin.configs.planning.PlanningConfiguration)
                ReflectionAPIUtils.callPluginMethod("com.velvilia.pubserver.plugins.planningplugin.PlanningPlugin",
                        "getPlanningConfiguration");

        return PlanningConfigUtils.convertConfig(serverConfig);
    }

    @CacheRemoveAll
    public void invalidateAll() {
    }
}
