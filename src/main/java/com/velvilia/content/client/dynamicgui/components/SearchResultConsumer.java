/*
 * Callback that receives the rows of a finished search, each row as a map from key to value.
 */
package com.velvilia.content.client.dynamicgui.components;

import java.util.List;
import java.util.Map;

public interface SearchResultConsumer {
    void consumeResult(List<Map<String, Object>> results);
}
