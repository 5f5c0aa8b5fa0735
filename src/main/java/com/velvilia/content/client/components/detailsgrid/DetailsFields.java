/*
 * Builds the column definitions for the details tree grid, one TreeGridField per record attribute,
 * each titled with a translated string from Services. The constructor creates every field once
 * through TreeGridUtils.createField, passing the attribute name, the title, a flag and a width
 * string. Callers then take the fields they need through the getters and may replace any of them
 * through the setters. The attribute names match the keys DetailModel writes, such as
 * "identifier", "sequence" and "entityLabel", which is how each column finds its value in a row.
 */
package com.velvilia.content.client.components.detailsgrid;

import com.velvilia.content.client.services.Services;
import com.velvilia.content.client.utils.TreeGridUtils;
import com.smartgwt.client.widgets.tree.TreeGridField;

public class DetailsFields {

    /**
     * Assigned in the constructor; until the constructor has run, every field here except
     * labelField is null.
     */
    private TreeGridField identifierField;

    private TreeGridField groupIdentifierField;

    private TreeGridField sequenceField;

    private TreeGridField templateField;

    private TreeGridField entityIdentifierField;

    private TreeGridField timestampField;

    private TreeGridField createdByField;

    private TreeGridField createdOnField;

    private TreeGridField updatedByField;

    private TreeGridField updatedOnField;

    private TreeGridField wellNameField;

    private TreeGridField assortmentField;

    private TreeGridField languageField;

    private TreeGridField countryField;

    private TreeGridField entityLabelField;

    /**
     * Built by a field initializer, which Java runs before the constructor body, so this column
     * exists before all the others. Its width argument "*" differs from the numeric strings the
     * other columns pass.
     */
    private TreeGridField labelField = TreeGridUtils.createField("label",
            Services.getTranslations().label(), true, "*");


    public DetailsFields() {
        // Widths are passed as strings, so Integer.toString turns 65 into "65". The boolean third
        // argument varies from column to column and is handed to createField unchanged.
        identifierField = TreeGridUtils.createField("identifier",
                Services.getTranslations().identifier(), true,  Integer.toString(65));

        groupIdentifierField = TreeGridUtils.createField("groupIdentifier",
                Services.getTranslations().groupIdentifier(), false,  Integer.toString(100));

        sequenceField = TreeGridUtils.createField("sequence",
                Services.getTranslations().sequence(), true,  Integer.toString(65));

        // DetailModel has no setter for "templateLabel", so this column shows a value only when
        // other code writes that attribute onto the record.
        templateField = TreeGridUtils.createField("templateLabel",
                Services.getTranslations().template(), true,  Integer.toString(65));

        entityIdentifierField = TreeGridUtils.createField("entityIdentifier",
                Services.getTranslations().entityIdentifier(), true,  Integer.toString(100));

        timestampField = TreeGridUtils.createField("timestamp",
                Services.getTranslations().timestamp(), false,  Integer.toString(75));

        createdByField = TreeGridUtils.createField("createdBy",
                Services.getTranslations().createdBy(), false,  Integer.toString(75));

        createdOnField = TreeGridUtils.createField("createdOn",
                Services.getTranslations().createdOn(), false,  Integer.toString(75));

        updatedByField = TreeGridUtils.createField("updatedBy",
                Services.getTranslations().updatedBy(), false,  Integer.toString(75));

        updatedOnField = TreeGridUtils.createField("updatedOn",
                Services.getTranslations().updatedOn(), false,  Integer.toString(75));

        // The names "wellName" and "assortmentName" match the keys written by
        // DetailModel.setWellName and setAssortmentName.
        wellNameField = TreeGridUtils.createField("wellName",
                Services.getTranslations().well(), false,  Integer.toString(55));

        assortmentField = TreeGridUtils.createField("assortmentName",
                Services.getTranslations().assortment(), false,  Integer.toString(75));

        languageField = TreeGridUtils.createField("language",
                Services.getTranslations().language(), true,  Integer.toString(65));

        countryField = TreeGridUtils.createField("country",
                Services.getTranslations().country(), true,  Integer.toString(55));

        // Reads the "entityLabel" attribute but takes its title from the entityName translation;
        // the record keeps entityName and entityLabel as separate attributes.
        entityLabelField = TreeGridUtils.createField("entityLabel",
                Services.getTranslations().entityName(), true,  Integer.toString(100));

    }

    public TreeGridField getIdentifierField() {
        return identifierField;
    }

    /**
     * Each setter only replaces the stored reference. A field object that a getter has already
     * handed out is not affected, so replacements have to happen before the getters are used to
     * build a grid.
     */
    public void setIdentifierField(TreeGridField identifierField) {
        this.identifierField = identifierField;
    }

    public TreeGridField getGroupIdentifierField() {
        return groupIdentifierField;
    }

    public void setGroupIdentifierField(TreeGridField groupIdentifierField) {
        this.groupIdentifierField = groupIdentifierField;
    }

    public TreeGridField getSequenceField() {
        return sequenceField;
    }

    public void setSequenceField(TreeGridField sequenceField) {
        this.sequenceField = sequenceField;
    }

    public TreeGridField getTemplateField() {
        return templateField;
    }

    public void setTemplateField(TreeGridField templateField) {
        this.templateField = templateField;
    }

    public TreeGridField getEntityIdentifierField() {
        return entityIdentifierField;
    }

    public void setEntityIdentifierField(TreeGridField entityIdentifierField) {
        this.entityIdentifierField = entityIdentifierField;
    }

    public TreeGridField getTimestampField() {
        return timestampField;
    }

    public void setTimestampField(TreeGridField timestampField) {
        this.timestampField = timestampField;
    }

    public TreeGridField getCreatedByField() {
        return createdByField;
    }

    public void setCreatedByField(TreeGridField createdByField) {
        this.createdByField = createdByField;
    }

    public TreeGridField getCreatedOnField() {
        return createdOnField;
    }

    public void setCreatedOnField(TreeGridField createdOnField) {
        this.createdOnField = createdOnField;
    }

    public TreeGridField getUpdatedByField() {
        return updatedByField;
    }

    public void setUpdatedByField(TreeGridField updatedByField) {
        this.updatedByField = updatedByField;
    }

    public TreeGridField getUpdatedOnField() {
        return updatedOnField;
    }

    public void setUpdatedOnField(TreeGridField updatedOnField) {
        this.updatedOnField = updatedOnField;
    }

    public TreeGridField getWellNameField() {
        return wellNameField;
    }

    public void setWellNameField(TreeGridField wellNameField) {
        this.wellNameField = wellNameField;
    }

    public TreeGridField getAssortmentField() {
        return assortmentField;
    }

    public void setAssortmentField(TreeGridField assortmentField) {
        this.assortmentField = assortmentField;
    }

    public TreeGridField getLanguageField() {
        return languageField;
    }

    public void setLanguageField(TreeGridField languageField) {
        this.languageField = languageField;
    }

    public TreeGridField getCountryField() {
        return countryField;
    }

    public void setCountryField(TreeGridField countryField) {
        this.countryField = countryField;
    }

    public TreeGridField getEntityLabelField() {
        return entityLabelField;
    }

    public void setEntityLabelField(TreeGridField entityLabelField) {
        this.entityLabelField = entityLabelField;
    }

    public TreeGridField getLabelField() {
        return labelField;
    }

    public void setLabelField(TreeGridField labelField) {
        this.labelField = labelField;
    }
}
