/* Stand-in (not the product's code): settings of the linked key values list of a complex wizard. */
package com.werkii.planning.ejb.config;

import java.util.ArrayList;
import java.util.List;

public class LinkedKeyValues {

    private SelectionType selectionType;
    private List<KeyValueEntity> keyValueEntities = new ArrayList<>();
    private PluginMethod pluginMethod;
    private List<Column> columnsConfigs = new ArrayList<>();
    private String buttonTranslation;
    private String createdKeyValueEntity;
    private List<MetaDataKey> metaDataKeysToCopy = new ArrayList<>();

    public SelectionType getSelectionType() {
        return selectionType;
    }

    public void setSelectionType(SelectionType selectionType) {
        this.selectionType = selectionType;
    }

    public List<KeyValueEntity> getKeyValueEntities() {
        return keyValueEntities;
    }

    public void setKeyValueEntities(List<KeyValueEntity> keyValueEntities) {
        this.keyValueEntities = keyValueEntities;
    }

    public PluginMethod getPluginMethod() {
        return pluginMethod;
    }

    public void setPluginMethod(PluginMethod pluginMethod) {
        this.pluginMethod = pluginMethod;
    }

    public List<Column> getColumnsConfigs() {
        return columnsConfigs;
    }

    public void setColumnsConfigs(List<Column> columnsConfigs) {
        this.columnsConfigs = columnsConfigs;
    }

    public String getButtonTranslation() {
        return buttonTranslation;
    }

    public void setButtonTranslation(String buttonTranslation) {
        this.buttonTranslation = buttonTranslation;
    }

    public String getCreatedKeyValueEntity() {
        return createdKeyValueEntity;
    }

    public void setCreatedKeyValueEntity(String createdKeyValueEntity) {
        this.createdKeyValueEntity = createdKeyValueEntity;
    }

    public List<MetaDataKey> getMetaDataKeysToCopy() {
        return metaDataKeysToCopy;
    }

    public void setMetaDataKeysToCopy(List<MetaDataKey> metaDataKeysToCopy) {
        this.metaDataKeysToCopy = metaDataKeysToCopy;
    }
}
