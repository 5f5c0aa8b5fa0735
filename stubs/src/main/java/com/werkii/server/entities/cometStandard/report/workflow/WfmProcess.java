/*
 * Stand-in (not the product's code): a workflow process.
 */
package com.werkii.server.entities.cometStandard.report.workflow;

import java.io.Serializable;

public class WfmProcess implements Serializable {

    private static final long serialVersionUID = 1L;

    private String id;
    private String name;

    public WfmProcess() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
