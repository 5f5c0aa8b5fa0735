/*
 * Mutable parameter object that bundles the inputs of one planning conversion: a session, a model,
 * a list of plugin Planning entities, a shared-model parent, data providers, calculated column
 * values, a fill flag and three lookup caches. Each setter stores its argument and returns this,
 * so a caller can build the object in one chained expression after the empty constructor. Nothing
 * is validated, and any field left unset stays null, or false for the flag.
 */
package com.velvilia.content.server.planning;

import com.velvilia.content.shared.dataprovider.DataProvider;
import com.velvilia.pubserver.comet3.entity.PageItem;
import com.velvilia.pubserver.entity.Entity;
import com.velvilia.pubserver.plugin.entitydata.Planning;
import com.werkii.server.ejb.amf.input.PageTemplateAMF;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class ConvertPlanningParameters {

    private String sessionId;
    private String model;
    /**
     * Uses the pubserver plugin Planning type from the import. Parent, by contrast, is the shared
     * Planning and so must be written fully qualified.
     */
    private List<Planning> inputList;
    private com.velvilia.content.shared.planning.Planning parent;
    private List<DataProvider> dataProviders;
    private Map<String, Map<String, Serializable>> calculatedColumnValues;
    /**
     * Defaults to false when setFillEmptyCalculatedColumns is never called.
     */
    private boolean fillEmptyCalculatedColumns;
    /**
     * The three cache maps are kept by reference, not copied. Handing the same map to several
     * parameter objects, or reading it back through the getter, lets every holder see the same
     * entries and any changes made to them.
     */
    private Map<Integer, PageItem> cacheOfTemplates;
    private Map<String, PageTemplateAMF> cacheOfPageTemplateAMF;
    private Map<String, Entity> cacheOfEntities;

    public ConvertPlanningParameters() {

    }

    public String getSessionId() {
        return sessionId;
    }

    public ConvertPlanningParameters setSessionId(String sessionId) {
        this.sessionId = sessionId;
        return this;
    }

    public String getModel() {
        return model;
    }

    public ConvertPlanningParameters setModel(String model) {
        this.model = model;
        return this;
    }

    public List<Planning> getInputList() {
        return inputList;
    }

    public ConvertPlanningParameters setInputList(List<Planning> inputList) {
        this.inputList = inputList;
        return this;
    }

    public com.velvilia.content.shared.planning.Planning getParent() {
        return parent;
    }

    public ConvertPlanningParameters setParent(com.velvilia.content.shared.planning.Planning parent) {
        this.parent = parent;
        return this;
    }

    public List<DataProvider> getDataProviders() {
        return dataProviders;
    }

    public ConvertPlanningParameters setDataProviders(List<DataProvider> dataProviders) {
        this.dataProviders = dataProviders;
        return this;
    }

    public Map<String, Map<String, Serializable>> getCalculatedColumnValues() {
        return calculatedColumnValues;
    }

    /**
     * Replaces the whole nested map reference; its entries are not merged with those of any
     * earlier map.
     */
    public ConvertPlanningParameters setCalculatedColumnValues(Map<String, Map<String, Serializable>> calculatedColumnValues) {
        this.calculatedColumnValues = calculatedColumnValues;
        return this;
    }

    public boolean isFillEmptyCalculatedColumns() {
        return fillEmptyCalculatedColumns;
    }

    public ConvertPlanningParameters setFillEmptyCalculatedColumns(boolean fillEmptyCalculatedColumns) {
        this.fillEmptyCalculatedColumns = fillEmptyCalculatedColumns;
        return this;
    }

    public Map<Integer, PageItem> getCacheOfTemplates() {
        return cacheOfTemplates;
    }

    public ConvertPlanningParameters setCacheOfTemplates(Map<Integer, PageItem> cacheOfTemplates) {
        this.cacheOfTemplates = cacheOfTemplates;
        return this;
    }

    public Map<String, PageTemplateAMF> getCacheOfPageTemplateAMF() {
        return cacheOfPageTemplateAMF;
    }

    public ConvertPlanningParameters setCacheOfPageTemplateAMF(Map<String, PageTemplateAMF> cacheOfPageTemplateAMF) {
        this.cacheOfPageTemplateAMF = cacheOfPageTemplateAMF;
        return this;
    }

    public Map<String, Entity> getCacheOfEntities() {
        return cacheOfEntities;
    }

    public ConvertPlanningParameters setCacheOfEntities(Map<String, Entity> cacheOfEntities) {
        this.cacheOfEntities = cacheOfEntities;
        return this;
    }

}
