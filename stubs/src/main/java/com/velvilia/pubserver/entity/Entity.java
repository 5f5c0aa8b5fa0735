/* Stand-in (not the product's code): an entity (record type) of an entity model: a bucket entity, text entity, ...; DataClass names the kinds of entity data. */
package com.velvilia.pubserver.entity;

import java.io.Serializable;

public class Entity implements Serializable {

    private static final long serialVersionUID = 1L;

    private String identifier;
    private String label;
    private String entityType;
    private String tag;

    public Entity() {
    }

    /** The kinds of entity data records. */
    public enum DataClass {
        BUCKET, CONTENTMETADATA, CORD, KEYVALUE, MEDIAASSET, PLANNING, PRICE, TABLEDATA, TEXT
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

    public String getEntityType() {
        return entityType;
    }

    public void setEntityType(String entityType) {
        this.entityType = entityType;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
