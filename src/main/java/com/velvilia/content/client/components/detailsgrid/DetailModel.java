/*
 * Represents one row of a details grid as a SmartGWT record, keeping every property as a named
 * attribute so grids and sorters read the same keys the setters write. The constructor seeds
 * sequence 0 and an unselected state. For a non-null EntityClass it also stores the entity object
 * and its content-metadata flag, and callers fill in the remaining attributes through the setters.
 * SequenceHelper later casts grid records back to this type and orders them by the sequence and
 * isSelected attributes.
 */
package com.velvilia.content.client.components.detailsgrid;

import com.velvilia.content.shared.bucket.EntityClass;
import com.velvilia.content.shared.dataprovider.DataProvider;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import java.util.Date;

public class DetailModel extends ListGridRecord {
    /**
     * Sequence and selection are written before the null check, so getSequence and getIsSelected
     * find values even when entityClass is null; in that case the entity object and the metadata
     * flag stay unset.
     */
    public DetailModel(EntityClass entityClass) {
        setSequence(0);
        setIsSelected(false);
        if (entityClass != null) {
            setEntityObject(entityClass);
            setHasContentMetaDataEntities(entityClass.hasContentMetaDataEntity());
        }
    }

    public void setTimestamp(String timestamp) {
        setAttribute("timestamp", timestamp);
    }

    /**
     * The attribute keys also serve as grid field names: DetailsFields builds columns named
     * "sequence", "identifier", "label" and so on, so renaming a key here detaches its column.
     */
    public void setSequence(int sequence) {
        setAttribute("sequence", sequence);
    }

    /**
     * Returns 0 from the constructor unless setSequence replaced it; SequenceHelper compares these
     * values to order rows, so a row with 2 sorts before one with 7.
     */
    public int getSequence() {
        return this.getAttributeAsInt("sequence");
    }

    public void setBucketId(String bucketId) {
        setAttribute("bucketId", bucketId);
    }

    public String getBucketId() {
        return this.getAttribute("bucketId");
    }

    public void setCreatedBy(String createdBy) {
        setAttribute("createdBy", createdBy);
    }

    public void setCreatedOn(Date createdOn) {
        setAttribute("createdOn", createdOn);
    }

    public void setIdentifier(String identifier) {
        setAttribute("identifier", identifier);
    }

    public String getIdentifier() {
        return this.getAttribute("identifier");
    }

    public String getLabel() {
        return this.getAttribute("label");
    }

    public void setLabel(String label) {
        setAttribute("label", label);
    }

    public void setUpdatedBy(String updatedBy) {
        setAttribute("updatedBy", updatedBy);
    }

    public void setUpdatedOn(Date updatedOn) {
        setAttribute("updatedOn", updatedOn);
    }

    public void setEntityIdentifier(String entityIdentifier) {
        setAttribute("entityIdentifier", entityIdentifier);
    }

    public String getEntityIdentifier() {
        return this.getAttributeAsString("entityIdentifier");
    }

    public void setGroupIdentifier(String groupIdentifier) {
        setAttribute("groupIdentifier", groupIdentifier);
    }

    public String getGroupIdentifier() {
        return this.getAttributeAsString("groupIdentifier");
    }

    public void setContext(String context) {
        setAttribute("context", context);
    }
    public String getContext() {
        return this.getAttributeAsString("context");
    }

    public void setCountry(String country) {
        setAttribute("country", country);
    }
    public String getCountry() {
        return this.getAttribute("country");
    }

    public void setLanguage(String language) {
        setAttribute("language", language);
    }

    public String getLanguage() {
        return this.getAttribute("language");
    }

    public void setWellName(String wellName) {
        setAttribute("wellName", wellName);
    }

    public String getWellName() {
        return getAttribute("wellName");
    }

    public void setAssortmentName(String assortmentName) {
        setAttribute("assortmentName", assortmentName);
    }

    public String getAssortmentName() {
        return getAttribute("assortmentName");
    }

    /**
     * Stored as a boolean attribute that SequenceHelper sorts on, placing true rows ahead of false
     * ones.
     */
    public void setIsSelected(boolean isSelected) {
        setAttribute("isSelected", isSelected);
    }

    public boolean getIsSelected() {
        return this.getAttributeAsBoolean("isSelected");
    }

    public void setDataProviderLabel(String label) {
        setAttribute("dataProviderLabel", label);
    }

    /**
     * The provider and the entity are stored as objects rather than strings, and their getters
     * cast them back, so any other type stored under the same key fails with ClassCastException
     * when read.
     */
    public void setDataProvider(DataProvider dataProvider) {
        setAttribute("dataProvider", dataProvider);
    }

    public String getDataProviderLabel() {
        return getAttribute("dataProviderLabel");
    }

    public DataProvider getDataProvider() {
        return (DataProvider) getAttributeAsObject("dataProvider");
    }

    public void setEntityObject(EntityClass entityObject) {
        setAttribute("entityObject", entityObject);
    }

    public EntityClass getEntityObject() {
        return (EntityClass) getAttributeAsObject("entityObject");
    }

    public void setEntityName(String entityName) {
        setAttribute("entityName", entityName);
    }

    public String getEntityName() {
        return getAttribute("entityName");
    }

    public void setEntityLabel(String entityLabel) {
        setAttribute("entityLabel", entityLabel);
    }

    public String getEntityLabel() {
        return getAttribute("entityLabel");
    }


    /**
     * The value is written under the key "hasContentMetaDataEntity", in the singular, so code that
     * reads this flag from the record must use that exact key.
     */
    public void setHasContentMetaDataEntities(boolean hasContentMetaDataEntities) {
        setAttribute("hasContentMetaDataEntity", hasContentMetaDataEntities);
    }
}
