/*
 * Stand-in (not the product's code): the plug-in manager bean (java:global/PubServerKernel/PluginManager). The
 * stand-in has one plug-in reached this way: "EntityManager".
 */
package com.velvilia.pubserver.plugin;

import java.util.LinkedHashMap;
import java.util.Map;

public class PluginManager implements PluginManagerLocal {

    private final Map<String, Object> plugins = new LinkedHashMap<>();

    public PluginManager() {
        plugins.put("EntityManager", new EntityManager());
    }

    @Override
    public Object lookupPlugin(String pluginName, String sessionId, Class<?> pluginInterface) {
        Object plugin = plugins.get(pluginName);
        return plugin != null && (pluginInterface == null || pluginInterface.isInstance(plugin)) ? plugin : null;
    }
}
