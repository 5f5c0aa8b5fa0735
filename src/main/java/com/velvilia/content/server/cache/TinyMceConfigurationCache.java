/*
 * Fetches the TinyMCE editor configuration from its plugin by reflection, converts it to the
 * shared client type and caches it per key string. invalidateAll clears the cache.
 */
package com.velvilia.content.server.cache;

import com.velvilia.content.server.exceptions.ServerExceptionsUtils;
import com.velvilia.content.shared.config.ConfigUtils;
import com.velvilia.content.shared.config.tinymce.TinyMceEditorConfiguration;
import com.velvilia.content.shared.exceptions.ApplicationException;
import com.velvilia.pubserver.parameterparser.ReflectionAPIUtils;

import javax.cache.annotation.CacheDefaults;
import javax.cache.annotation.CacheKey;
import javax.cache.annotation.CacheRemoveAll;
import javax.cache.annotation.CacheResult;
import javax.ejb.LocalBean;
import javax.ejb.Stateless;

@CacheDefaults(cacheName = "TinyMceConfigurationCache")
@Stateless
@LocalBean
public class TinyMceConfigurationCache {

    /**
     * The key only selects the cache entry. Every key holds the same configuration, loaded once
     * per key until the cache is invalidated.
     */
    @CacheResult
    public TinyMceEditorConfiguration getTinyMceConfiguration(@CacheKey String key) throws ApplicationException {
        return getTinyMceConfiguration();
    }

    public static TinyMceEditorConfiguration getTinyMceConfiguration() throws ApplicationException {
        try {
            // A plugin result that is not of this type raises ClassCastException, which the catch
            // below wraps like any other failure.
            com.velvilia.pubserver.plugins.planningplugin.configs.TinyMceEditorConfiguration serverConfig =
                    (com.velvilia.pubserver.plugins.planningplugin.configs.TinyMceEditorConfiguration)
                    ReflectionAPIUtils.callPluginMethod("com.velvilia.pubserver.plugins.tinymceconfigplugin.TinyMceConfigPlugin",
                            "getTinyMceConfiguration");

            return ConfigUtils.convertConfig(serverConfig);
        } catch(Exception e) {
            // Every failure, whether from reflection or from conversion, becomes an
            // ApplicationException with "en" as the language.
            throw ServerExceptionsUtils.createException(e, "en");
        }
    }

    @CacheRemoveAll
    public void invalidateAll() {
    }
}
