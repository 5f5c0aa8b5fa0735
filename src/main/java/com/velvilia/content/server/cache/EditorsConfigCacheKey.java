/*
 * Identifies one cached editors configuration by configuration name and language, with value
 * equality so separately built keys for the same pair hit the same cache entry.
 */
package com.velvilia.content.server.cache;

import java.io.Serializable;
import java.util.Objects;

/**
 * Key of the EditorsConfigCache: one editors configuration in one language.
 */
public class EditorsConfigCacheKey implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String configName;
    private final String language;

    public EditorsConfigCacheKey(String configName, String language) {
        this.configName = configName;
        this.language = language;
    }

    public String getConfigName() {
        return configName;
    }

    public String getLanguage() {
        return language;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof EditorsConfigCacheKey)) {
            return false;
        }
        EditorsConfigCacheKey other = (EditorsConfigCacheKey) o;
        // Null parts are allowed and match only null; a null or foreign object is never equal.
        return Objects.equals(configName, other.configName) && Objects.equals(language, other.language);
    }

    @Override
    public int hashCode() {
        // Uses the same two fields as equals, keeping hash and equality consistent.
        return Objects.hash(configName, language);
    }
}
