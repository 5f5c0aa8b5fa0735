/*
 * Clears the planning, application-data, TinyMCE and editors caches in one call by invoking
 * invalidateAll on each injected cache bean in turn.
 */
package com.velvilia.content.server.cache;

import javax.ejb.EJB;
import javax.ejb.LocalBean;
import javax.ejb.Stateless;

@Stateless
@LocalBean
public class CacheManager {

    /**
     * The container's injected bean replaces this initial instance, and only calls through an
     * injected bean pass the interceptor that clears the cache.
     */
    @EJB
    private PlanningConfigurationCache planningConfigurationCache = new PlanningConfigurationCache();
    @EJB
    private ApplicationDataCache applicationDataCache = new ApplicationDataCache();
    @EJB
    private TinyMceConfigurationCache tinyMceConfigurationCache = new TinyMceConfigurationCache();
    @EJB
    private EditorsConfigCache editorsConfigCache = new EditorsConfigCache();

    public void invalidateAll() {

        // Each cache is checked and cleared on its own, so a null one is skipped without stopping
        // the others.
        if(planningConfigurationCache != null) {
            planningConfigurationCache.invalidateAll();
        }

        if(applicationDataCache != null) {
            applicationDataCache.invalidateAll();
        }

        if(tinyMceConfigurationCache != null) {
            tinyMceConfigurationCache.invalidateAll();
        }

        if(editorsConfigCache !=  null) {
            editorsConfigCache.invalidateAll();
        }

    }
}
