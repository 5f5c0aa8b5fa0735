/* Stand-in (not the product's code): a plug-in method by its plug-in mapped name and method name. */
package com.velvilia.pubserver.plugin;

import java.io.Serializable;

public class PluginMethod implements Serializable {

    private static final long serialVersionUID = 1L;

    private String pluginMappedName;
    private String methodName;
    private String label;
    private String description;

    public PluginMethod() {
    }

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

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
