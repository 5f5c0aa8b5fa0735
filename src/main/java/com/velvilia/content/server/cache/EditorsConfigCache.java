/*
 * Loads a named editors configuration from the GUI config service and converts it for a given
 * language, session and model. The result is cached under config name and language. The cached
 * bean method delegates to the static loader, and invalidateAll empties the cache.
 */
package com.velvilia.content.server.cache;

import com.google.gwt.thirdparty.guava.common.base.Optional;
import com.velvilia.content.server.ServiceLocator;
import com.velvilia.content.server.exceptions.ServerExceptionsUtils;
import com.velvilia.content.shared.config.ConfigUtils;
import com.velvilia.content.shared.editors.Editor;
import com.velvilia.content.shared.editors.EditorsConfig;
import com.velvilia.content.shared.exceptions.ApplicationException;

import java.util.Collections;
import java.util.List;

import javax.cache.annotation.CacheDefaults;
import javax.cache.annotation.CacheKey;
import javax.cache.annotation.CacheRemoveAll;
import javax.cache.annotation.CacheResult;
import javax.ejb.LocalBean;
import javax.ejb.Stateless;

@CacheDefaults(cacheName = "EditorsConfigCache")
@Stateless
@LocalBean
public class EditorsConfigCache {

    /**
     * Session id and model name are not part of the key, so a hit returns the configuration built
     * with the session and model of the first call for that config name and language.
     */
    @CacheResult
    public EditorsConfig getEditorsConfig(@CacheKey EditorsConfigCacheKey cacheKey, String sessionId, String modelName) throws ApplicationException {
        return getEditorsConfig(cacheKey.getConfigName(), cacheKey.getLanguage(), sessionId, modelName);
    }

    public static final EditorsConfig getEditorsConfig(String configName, String language, String sessionId, String modelName) throws ApplicationException {

        try {
            EditorsConfig result = null;

            // A null or empty name is rejected. The exception thrown here is itself caught below
            // and passed through createException.
            if(!Optional.fromNullable(configName).isPresent() || configName.isEmpty()) {
                throw new ApplicationException("Config name is empty !" + configName);
            }

            com.werkii.planning.ejb.config.EditorsConfig editorsConfig = ServiceLocator.getGuiConfigsLocal().getEditorsConfig(configName);

            if(Optional.fromNullable(editorsConfig).isPresent()) {
                result = ConfigUtils.convertEditorsConfig(editorsConfig, language, sessionId, modelName);
            } else {
                // An unknown config name yields a configuration with an empty editor list rather
                // than null.
                List<Editor> editors = Collections.emptyList();
                result = EditorsConfig.builder().withEditors(editors).build();
            }

            return result;
        } catch(Exception e) {
            // Wraps any failure, including the empty-name case above, using "en" for the message.
            throw ServerExceptionsUtils.createException(e, "en");
        }
    }

    @CacheRemoveAll
    public void invalidateAll() {
    }
}
