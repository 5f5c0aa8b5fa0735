/*
 * Entity that also holds child model entities, forming a tree. EntitiesUtils fills the children
 * recursively, and the inherited equals and hashCode ignore them.
 */
package com.velvilia.content.shared.entities;

import java.util.List;

public class ModelEntity extends Entity {

    private static final long serialVersionUID = 4476808645170765165L;
    private List<ModelEntity> subContentMetaDataEntities;

    public ModelEntity() {}

    public List<ModelEntity> getSubContentMetaDataEntities() {
        return subContentMetaDataEntities;
    }

    public void setSubContentMetaDataEntities(List<ModelEntity> subContentMetaDataEntities) {
        this.subContentMetaDataEntities = subContentMetaDataEntities;
    }

}
