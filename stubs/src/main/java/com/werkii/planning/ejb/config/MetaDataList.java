/* Stand-in (not the product's code): settings of the metadata list of a complex wizard. */
package com.werkii.planning.ejb.config;

import java.util.ArrayList;
import java.util.List;

public class MetaDataList {

    private String buttonTranslation;
    private List<Column> columnsConfigs = new ArrayList<>();
    private SelectionType selectionType;
    private PluginMethod pluginMethod;
    private List<MetaDataEntity> metaDataEntities = new ArrayList<>();
    private boolean saveData;

    public String getButtonTranslation() {
        return buttonTranslation;
    }

    public void setButtonTranslation(String buttonTranslation) {
        this.buttonTranslation = buttonTranslation;
    }

    public List<Column> getColumnsConfigs() {
        return columnsConfigs;
    }

    public void setColumnsConfigs(List<Column> columnsConfigs) {
        this.columnsConfigs = columnsConfigs;
    }

    public SelectionType getSelectionType() {
        return selectionType;
    }

    public void setSelectionType(SelectionType selectionType) {
        this.selectionType = selectionType;
    }

    public PluginMethod getPluginMethod() {
        return pluginMethod;
    }

    public void setPluginMethod(PluginMethod pluginMethod) {
        this.pluginMethod = pluginMethod;
    }

    public List<MetaDataEntity> getMetaDataEntities() {
        return metaDataEntities;
    }

    public void setMetaDataEntities(List<MetaDataEntity> metaDataEntities) {
        this.metaDataEntities = metaDataEntities;
    }

    public boolean isSaveData() {
        return saveData;
    }

    public void setSaveData(boolean saveData) {
        this.saveData = saveData;
    }
}
