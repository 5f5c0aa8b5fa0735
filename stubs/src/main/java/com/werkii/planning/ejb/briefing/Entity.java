/* Stand-in (not the product's code): an entity (model and identifier) named in the briefing settings. */
package com.werkii.planning.ejb.briefing;

public class Entity {

    private String model;
    private String entityId;

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getEntityId() {
        return entityId;
    }

    public void setEntityId(String entityId) {
        this.entityId = entityId;
    }
}
