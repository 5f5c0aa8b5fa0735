/* Stand-in (not the product's code): an entity of the model (here a content metadata entity) with the ones below it. */
package com.werkii.planning.ejb.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ModelEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    private String identifier;
    private String label;
    private String entityType;
    private String iconName;
    private List<ModelEntity> subContentMetaDataEntities = new ArrayList<>();

    public ModelEntity() {
    }

    public ModelEntity(String identifier, String label, String entityType, String iconName) {
        this.identifier = identifier;
        this.label = label;
        this.entityType = entityType;
        this.iconName = iconName;
    }

    public String getIdentifier() {
        return identifier;
    }

    public String getLabel() {
        return label;
    }

    public String getEntityType() {
        return entityType;
    }

    public String getIconName() {
        return iconName;
    }

    public List<ModelEntity> getSubContentMetaDataEntities() {
        return subContentMetaDataEntities;
    }
}
