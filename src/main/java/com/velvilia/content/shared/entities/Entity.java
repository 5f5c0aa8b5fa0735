package com.velvilia.content.shared.entities;

import java.io.Serializable;
import java.util.Objects;

/**
 * compareTo orders by sequence alone. equals also requires every string field to match.
 */
public class Entity implements Serializable, Comparable<Entity> {

    private static final long serialVersionUID = 6754885864788063108L;

    /** the entity name */
    private String entityName;

    /** the destination entity */
    private String destinationEntity;

    /** the entity type (Bucket, Text, .... ) */
    private String type;

    /** where the entity comes from (MasterRecord, ...) */
    private String sourceEntity;

    /** to order the entities in the UI */
    private int sequence;

    /** the content entity id related with the master record */
    private String contentEntity;

    private String label;

    /** refers to an icon name to use for the entity if available */
    private String iconName;

    private String tag;

    private String entityIdentifier;

    private String model;

    /**
     * @return the entity name
     */
    public String getEntityName() {
        return entityName;
    }

    /**
     * @param entityName
     *            the entity name to set
     */
    public void setEntityName(String entityName) {
        this.entityName = entityName;
    }

    /**
     * @return the destination entity
     */
    public String getDestinationEntity() {
        return destinationEntity;
    }

    /**
     * @param destinationEntity
     *            the destination entity to set
     */
    public void setDestinationEntity(String destinationEntity) {
        this.destinationEntity = destinationEntity;
    }

    /**
     * @return the type
     */
    public String getType() {
        return type;
    }

    /**
     * @param type
     *            the type to set
     */
    public void setType(String type) {
        this.type = type;
    }

    /**
     * @return the source entity
     */
    public String getSourceEntity() {
        return sourceEntity;
    }

    /**
     * @param sourceEntity
     *            the source entity to set
     */
    public void setSourceEntity(String sourceEntity) {
        this.sourceEntity = sourceEntity;
    }

    public int getSequence() {
        return sequence;
    }

    public void setSequence(int seq) {
        this.sequence = seq;
    }

    public void setContentEntity(String contentBucket) {
        this.contentEntity = contentBucket;
    }

    public String getContentEntity() {
        return this.contentEntity;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        // After any setLabel call the label is never null; before one it is still null.
        this.label = label != null ? label : "";
    }

    @Override
    public int compareTo(Entity entity) {
        // A null argument counts as sequence 0; for example, 3 versus null gives a positive
        // result. Integer.compare avoids the overflow that subtraction would hit near
        // Integer.MIN_VALUE.
        return Integer.compare(getSequence(), entity != null ? entity.getSequence() : 0);
    }

    @Override
    public int hashCode() {
        // Covers sequence and every field that equals checks, so equal entities hash alike.
        // Overflow wraps silently.
        return 465 + sequence + Objects.hash(entityName, destinationEntity, type, sourceEntity, contentEntity, label,
                iconName, tag, entityIdentifier, model);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof Entity) {
            Entity other = (Entity) obj;
            // compareTo(other) == 0 here means the two sequences are equal.
            return compareTo(other) == 0
                    && Objects.equals(entityName, other.entityName)
                    && Objects.equals(destinationEntity, other.destinationEntity)
                    && Objects.equals(type, other.type)
                    && Objects.equals(sourceEntity, other.sourceEntity)
                    && Objects.equals(contentEntity, other.contentEntity)
                    && Objects.equals(label, other.label)
                    && Objects.equals(iconName, other.iconName)
                    && Objects.equals(tag, other.tag)
                    && Objects.equals(entityIdentifier, other.entityIdentifier)
                    && Objects.equals(model, other.model);
        } else {
            // Always false here, null included, because obj is not an Entity and so cannot be
            // this.
            return super.equals(obj);
        }
    }

    public String getIconName() {
        return iconName;
    }

    public void setIconName(String iconName) {
        this.iconName = iconName;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(final String tag) {
        this.tag = tag;
    }

    public String getEntityIdentifier() {
        return entityIdentifier;
    }

    public void setEntityIdentifier(String entityIdentifier) {
        this.entityIdentifier = entityIdentifier;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }
}
