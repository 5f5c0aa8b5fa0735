/* Stand-in (not the product's code): an entity model and the client it belongs to. */
package com.werkii.planning.ejb.model;

import java.io.Serializable;

public class ModelResult implements Serializable {

    private static final long serialVersionUID = 1L;

    private String modelIdentifier;
    private String modelLabel;
    private String clientIdentifier;
    private String clientlabel;

    public ModelResult() {
    }

    public ModelResult(String modelIdentifier, String modelLabel, String clientIdentifier, String clientlabel) {
        this.modelIdentifier = modelIdentifier;
        this.modelLabel = modelLabel;
        this.clientIdentifier = clientIdentifier;
        this.clientlabel = clientlabel;
    }

    public String getModelIdentifier() {
        return modelIdentifier;
    }

    public String getModelLabel() {
        return modelLabel;
    }

    public String getClientIdentifier() {
        return clientIdentifier;
    }

    public String getClientlabel() {
        return clientlabel;
    }
}
