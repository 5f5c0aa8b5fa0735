/*
 * Builds the per-session ApplicationData bundle for the client and caches it in the JCache cache
 * "ApplicationDataCache". The bundle holds user name, email, model id, rights, translations,
 * editor configurations and the BRIEFING user property. The bean method is the cached entry point
 * and delegates to the static builder, and invalidateAll clears every entry at once.
 */
package com.velvilia.content.server.cache;

import com.velvilia.content.server.ServiceLocator;
import com.velvilia.content.server.accessright.ServerRightUtils;
import com.velvilia.content.server.exceptions.ServerExceptionsUtils;
import com.velvilia.content.server.userproperty.UserPropertyUtils;
import com.velvilia.content.shared.appdata.ApplicationData;
import com.velvilia.content.shared.config.tinymce.TinyMceEditorConfiguration;
import com.velvilia.content.shared.editors.EditorsConfig;
import com.velvilia.content.shared.exceptions.ApplicationException;
import com.velvilia.content.shared.userproperty.UserProperty;
import com.velvilia.pubserver.config.PluginConfigTag;
import com.werkii.planning.ejb.translations.TranslationCache;

import java.util.HashMap;
import java.util.Map;

import javax.cache.annotation.CacheDefaults;
import javax.cache.annotation.CacheKey;
import javax.cache.annotation.CacheRemoveAll;
import javax.cache.annotation.CacheResult;
import javax.ejb.LocalBean;
import javax.ejb.Stateless;

@CacheDefaults(cacheName = "ApplicationDataCache")
@Stateless
@LocalBean
public class ApplicationDataCache {

    /**
     * Only the annotated key (session id and language) forms the cache key, so on a hit the
     * TinyMCE and editors configurations passed in are ignored and the ones from the first call
     * for that key are returned.
     */
    @CacheResult
    public ApplicationData getApplicationData(@CacheKey ApplicationDataCacheKey cacheKey, TinyMceEditorConfiguration tinyMceEditorConfiguration, EditorsConfig editorsConfig) throws ApplicationException {
        return getApplicationData(cacheKey.getSessionId(), cacheKey.getLanguage(), tinyMceEditorConfiguration, editorsConfig);
    }

    /**
     * Calling this static builder directly skips the cache. Any failure in the lookups below is
     * turned into an ApplicationException, with "en" as the message language.
     */
    public static final ApplicationData getApplicationData(String sessionId, String language, TinyMceEditorConfiguration tinyMceEditorConfiguration, EditorsConfig editorsConfig) throws ApplicationException {
        try {
            ApplicationData applicationData = new ApplicationData();
            String userName = ServiceLocator.getFacadeLocal().getUser(sessionId);
            String userEmail = ServiceLocator.getFacadeLocal().getUserEmailAddress(sessionId);
            String modelId = ServiceLocator.getModelFacade().getModelName(sessionId);

            UserProperty userProperty = UserPropertyUtils.getProperties(sessionId, "BRIEFING");

            Map<String, String> pluginConfigTags = new HashMap<>();
            // Maps each PluginConfigTag constant's name to its tag, so a constant X whose getTag()
            // returns t gives the entry X -> t.
            for (PluginConfigTag configTag : PluginConfigTag.values()) {
                pluginConfigTags.put(configTag.name(), configTag.getTag());
            }

            applicationData.setPluginConfigTags(pluginConfigTags);
            applicationData.setUserName(userName);
            applicationData.setUserEmail(userEmail);
            applicationData.setModelId(modelId);
            // The result of this call is not kept; the object itself is passed in, after user,
            // email and model id have been set on it.
            ServerRightUtils.getApplicationRights(applicationData);
            applicationData.setTranslations(TranslationCache.loadTranslations(language));
            applicationData.setTinyMceConfig(tinyMceEditorConfiguration);
            applicationData.setDefaultEditorsConfiguration(editorsConfig);
            // A missing BRIEFING property becomes an empty UserProperty, so the bundle never
            // carries null here.
            applicationData.setUserProperty(null != userProperty ? userProperty : new UserProperty());
            return applicationData;

        } catch (Exception e) {
            throw ServerExceptionsUtils.createException(e, "en");
        }
    }

    /**
     * The body is empty; the annotation makes the cache interceptor clear all entries of this
     * cache when the method is called through the bean.
     */
    @CacheRemoveAll
    public void invalidateAll() {
    }

}
