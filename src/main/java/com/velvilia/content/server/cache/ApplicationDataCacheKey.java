/*
 * Identifies one cached application data entry by session, language and task id, with value
 * equality over all three so equal keys built separately find the same cache entry.
 */
package com.velvilia.content.server.cache;

import java.io.Serializable;
import java.util.Objects;

/**
 * Key of the ApplicationDataCache: the application data of one session, language and task.
 */
public class ApplicationDataCacheKey implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String sessionId;
    private final String language;
    private final String taskId;

    public ApplicationDataCacheKey(String sessionId, String language, String taskId) {
        this.sessionId = sessionId;
        this.language = language;
        this.taskId = taskId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getLanguage() {
        return language;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ApplicationDataCacheKey)) {
            return false;
        }
        ApplicationDataCacheKey other = (ApplicationDataCacheKey) o;
        // Objects.equals lets any of the three parts be null; two keys with null in the same part
        // are equal.
        return Objects.equals(sessionId, other.sessionId) && Objects.equals(language, other.language) && Objects.equals(taskId, other.taskId);
    }

    @Override
    public int hashCode() {
        // Hashes the same three parts that equals compares, as hash-based caches require.
        return Objects.hash(sessionId, language, taskId);
    }
}
