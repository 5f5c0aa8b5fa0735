/* Stand-in (not the product's code): the plug-in methods offered for a purpose (type), from the stand-in data. */
package com.werkii.planning.ejb.plugin;

import com.velvilia.pubserver.plugin.PluginMethod;
import com.werkii.server.exception.ServerException;
import standin.planning.Hosts;
import standin.planning.Store;

import java.util.ArrayList;
import java.util.List;

public class PluginBean implements PluginLocal {

    @Override
    public List<PluginMethod> getPluginMethodsByType(String sessionId, String type, String language) throws ServerException {
        Hosts.session(sessionId);
        List<PluginMethod> result = new ArrayList<>();
        for (Store.PluginMethodDef m : Store.PLUGIN_METHODS) {
            if (Store.isEmpty(type) || type.equals(m.type)) {
                PluginMethod method = new PluginMethod();
                method.setPluginMappedName(m.pluginMappedName);
                method.setMethodName(m.methodName);
                method.setLabel(m.label);
                method.setDescription(m.description);
                result.add(method);
            }
        }
        return result;
    }
}
