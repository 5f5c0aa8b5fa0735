/* Stand-in (not the product's code): a client (tenant) of the publishing server. */
package com.velvilia.pubserver.plugin.entitydata;

import java.io.Serializable;

public class Client implements Serializable {

    private static final long serialVersionUID = 1L;

    private String identifier;
    private String label;

    public Client() {
    }

    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
