/* Stand-in (not the product's code): a workflow (its id, name and the kind of object it runs for). */
package com.velvilia.pubserver.plannerapi.resource;

import java.io.Serializable;

public class Workflow implements Serializable {

    private static final long serialVersionUID = 1L;

    private String id;
    private String name;
    private String objectType;

    public Workflow() {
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

    public String getObjectType() {
        return objectType;
    }

    public void setObjectType(String objectType) {
        this.objectType = objectType;
    }
}
