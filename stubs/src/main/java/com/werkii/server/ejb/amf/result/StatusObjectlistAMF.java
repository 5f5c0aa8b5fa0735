/*
 * Stand-in (not the product's code): a workflow status (id and label) of an object.
 */
package com.werkii.server.ejb.amf.result;

import java.io.Serializable;

public class StatusObjectlistAMF implements Serializable {

    private static final long serialVersionUID = 1L;

    private String id;
    private String label;

    public StatusObjectlistAMF() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
