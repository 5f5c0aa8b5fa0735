/* Stand-in (not the product's code): a planning's reference to an entity data record (by entity identifier and identifier); className says which kind. */
package com.velvilia.pubserver.plugin.entitydata;

import java.io.Serializable;
import java.util.Date;

public class EntityPlanningReference implements Serializable {

    private static final long serialVersionUID = 1L;

    private String className;
    private String identifier;
    private String entityIdentifier;
    private String uniqueIdentifier;
    private int active;
    private int sequence;
    private String dataProvider;
    private Context context;
    private Planning planning;
    private Planning refPlanning;
    private String createdBy;
    private Date createdOn;

    public EntityPlanningReference() {
    }

    protected EntityPlanningReference(String className) {
        this.className = className;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public String getEntityIdentifier() {
        return entityIdentifier;
    }

    public void setEntityIdentifier(String entityIdentifier) {
        this.entityIdentifier = entityIdentifier;
    }

    public String getUniqueIdentifier() {
        return uniqueIdentifier;
    }

    public void setUniqueIdentifier(String uniqueIdentifier) {
        this.uniqueIdentifier = uniqueIdentifier;
    }

    public int getActive() {
        return active;
    }

    public void setActive(int active) {
        this.active = active;
    }

    public int getSequence() {
        return sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public String getDataProvider() {
        return dataProvider;
    }

    public void setDataProvider(String dataProvider) {
        this.dataProvider = dataProvider;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public Planning getPlanning() {
        return planning;
    }

    public void setPlanning(Planning planning) {
        this.planning = planning;
    }

    public Planning getRefPlanning() {
        return refPlanning;
    }

    public void setRefPlanning(Planning refPlanning) {
        this.refPlanning = refPlanning;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public Date getCreatedOn() {
        return createdOn;
    }

    public void setCreatedOn(Date createdOn) {
        this.createdOn = createdOn;
    }
}
