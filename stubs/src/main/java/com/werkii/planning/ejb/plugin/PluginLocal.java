/* Stand-in (not the product's code): The local interface of plug-in methods of the PlanningFacade application, as the project calls it. */
package com.werkii.planning.ejb.plugin;

import com.velvilia.pubserver.plugin.PluginMethod;
import com.werkii.server.exception.ServerException;

import java.util.List;

public interface PluginLocal {

    List<PluginMethod> getPluginMethodsByType(String sessionId, String type, String language) throws ServerException;
}
