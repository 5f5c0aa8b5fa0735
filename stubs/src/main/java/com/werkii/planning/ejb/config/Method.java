/* Stand-in (not the product's code): a plug-in method of a calculated column. */
package com.werkii.planning.ejb.config;

import java.util.ArrayList;
import java.util.List;

public class Method {

    private String pluginMappedName;
    private String methodName;
    private String methodType;
    private List<Parameter> parameters = new ArrayList<>();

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

    public String getMethodType() {
        return methodType;
    }

    public void setMethodType(String methodType) {
        this.methodType = methodType;
    }

    public List<Parameter> getParameters() {
        return parameters;
    }

    public void setParameters(List<Parameter> parameters) {
        this.parameters = parameters;
    }
}
