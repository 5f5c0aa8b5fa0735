/* Stand-in (not the product's code): settings of the linked buckets list of a complex wizard. */
package com.werkii.planning.ejb.config;

import java.util.ArrayList;
import java.util.List;

public class LinkedBuckets {

    private SelectionType selectionType;
    private List<CordEntity> cordEntities = new ArrayList<>();
    private PluginMethod pluginMethod;
    private List<Column> columnsConfigs = new ArrayList<>();
    private String buttonTranslation;

    public SelectionType getSelectionType() {
        return selectionType;
    }

    public void setSelectionType(SelectionType selectionType) {
        this.selectionType = selectionType;
    }

    public List<CordEntity> getCordEntities() {
        return cordEntities;
    }

    public void setCordEntities(List<CordEntity> cordEntities) {
        this.cordEntities = cordEntities;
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
}
