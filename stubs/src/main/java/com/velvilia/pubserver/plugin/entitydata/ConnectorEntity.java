/* Stand-in (not the product's code): the entity a text is connected to. */
package com.velvilia.pubserver.plugin.entitydata;

import java.io.Serializable;

public class ConnectorEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    private String entityIdentifier;

    public ConnectorEntity() {
    }

    public ConnectorEntity(String entityIdentifier) {
        this.entityIdentifier = entityIdentifier;
    }

    public String getEntityIdentifier() {
        return entityIdentifier;
    }

    public void setEntityIdentifier(String entityIdentifier) {
        this.entityIdentifier = entityIdentifier;
    }
}
