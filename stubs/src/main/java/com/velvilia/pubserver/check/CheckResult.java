/* Stand-in (not the product's code): the result of a configuration check rule (a plug-in method). */
package com.velvilia.pubserver.check;

import java.io.Serializable;

public class CheckResult implements Serializable {

    private static final long serialVersionUID = 1L;

    /** The outcome of a check. */
    public enum Status {
        OK, WARNING, ERROR
    }

    private Status status;
    private String statusDescription;
    private String path;
    private String pluginMappedName;

    public CheckResult() {
    }

    public CheckResult(Status status, String statusDescription, String path, String pluginMappedName) {
        this.status = status;
        this.statusDescription = statusDescription;
        this.path = path;
        this.pluginMappedName = pluginMappedName;
    }

    public Status getStatus() {
        return status;
    }

    public String getStatusDescription() {
        return statusDescription;
    }

    public String getPath() {
        return path;
    }

    public String getPluginMappedName() {
        return pluginMappedName;
    }
}
