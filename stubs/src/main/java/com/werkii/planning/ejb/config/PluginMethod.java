/* Stand-in (not the product's code): a plug-in method named in a settings file. */
package com.werkii.planning.ejb.config;

public class PluginMethod {

    private String pluginMappedName;
    private String methodName;

    public String getPluginMappedName() {
        return pluginMappedName;
    }

    public void setPluginMappedName(String pluginMappedName) {
        this.pluginMappedName = pluginMappedName;
    }

    public String getMethodName() {
        return methodName;
    }

    public void setMethodName(String methodName) {
        this.methodName = methodName;
    }
}
