/* Stand-in (not the product's code): the kernel's plug-in manager: hands out a plug-in by its name. */
package com.velvilia.pubserver.plugin;

public interface PluginManagerLocal {

    /** The plug-in of that name for the session, as the given interface; null if there is no such plug-in. */
    Object lookupPlugin(String pluginName, String sessionId, Class<?> pluginInterface);
}
