/* Stand-in (not the product's code): an entity that depends on a bucket entity (type: text for texts, else content, or cord). */
package com.velvilia.pubserver.entity;

import java.io.Serializable;

public class EntityDependency implements Serializable {

    private static final long serialVersionUID = 1L;

    private String type;
    private String destinationEntity;

    public EntityDependency() {
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDestinationEntity() {
        return destinationEntity;
    }

    public void setDestinationEntity(String destinationEntity) {
        this.destinationEntity = destinationEntity;
    }
}
