/* Stand-in (not the product's code): points at one entity data record: its class, model, entity and identifier. */
package com.velvilia.pubserver.plugin.entitydata;

import com.velvilia.pubserver.entity.Entity.DataClass;
import java.io.Serializable;

public class EntityDataReference implements Serializable {

    private static final long serialVersionUID = 1L;

    private DataClass entityClassName;
    private String entityModelId;
    private String entityId;
    private String identifier;

    public EntityDataReference() {
    }

    public DataClass getEntityClassName() {
        return entityClassName;
    }

    public void setEntityClassName(DataClass entityClassName) {
        this.entityClassName = entityClassName;
    }

    public String getEntityModelId() {
        return entityModelId;
    }

    public void setEntityModelId(String entityModelId) {
        this.entityModelId = entityModelId;
    }

    public String getEntityId() {
        return entityId;
    }

    public void setEntityId(String entityId) {
        this.entityId = entityId;
    }

    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }
}
