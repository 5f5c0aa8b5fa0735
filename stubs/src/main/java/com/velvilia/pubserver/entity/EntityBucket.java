/* Stand-in (not the product's code): a bucket entity with the entities depending on it. */
package com.velvilia.pubserver.entity;

import java.util.List;

public class EntityBucket extends Entity {

    private static final long serialVersionUID = 1L;

    private List<EntityDependency> contentEntities;
    private List<EntityDependency> cordEntities;

    public EntityBucket() {
    }

    public List<EntityDependency> getContentEntities() {
        return contentEntities;
    }

    public void setContentEntities(List<EntityDependency> contentEntities) {
        this.contentEntities = contentEntities;
    }

    public List<EntityDependency> getCordEntities() {
        return cordEntities;
    }

    public void setCordEntities(List<EntityDependency> cordEntities) {
        this.cordEntities = cordEntities;
    }
}
