/*
 * Carries one plugin Planning entity in serverPlanning, together with the session, model, a shared
 * parent, data providers, calculated column values and three lookup caches. It matches
 * ConvertPlanningParameters field for field, except that it takes a single planning instead of a
 * list and adds a convertContentMetaData flag. Setters store their argument without checks and
 * return this for chaining. Unset references stay null and unset flags stay false.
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

public class PlanningConvertToLocalData {

    private String sessionId;
    private String model;
    /**
     * Plugin-side Planning from the import. The parent below is the shared Planning, hence its
     * fully qualified name.
     */
    private Planning serverPlanning;
    private com.velvilia.content.shared.planning.Planning parent;
    private List<DataProvider> dataProviders;
    private Map<String, Map<String, Serializable>> calculatedColumnValues;
    /**
     * Named in the singular here, unlike fillEmptyCalculatedColumns in ConvertPlanningParameters,
     * so code that copies values between the two classes must match the accessor names by hand.
     */
    private boolean fillEmptyCalculatedColumn;
    /**
     * Defaults to false unless setConvertContentMetaData(true) is called.
     */
    private boolean convertContentMetaData;
    /**
     * The caches are stored by reference. Passing in the same maps used by a
     * ConvertPlanningParameters instance lets both objects share one set of cached templates, page
     * templates and entities.
     */
    private Map<Integer, PageItem> cacheOfTemplates;
    private Map<String, PageTemplateAMF> cacheOfPageTemplateAMF;
    private Map<String, Entity> cacheOfEntities;
    
    public PlanningConvertToLocalData() {
       
    }

    public String getSessionId() {
        return sessionId;
    }

    public PlanningConvertToLocalData setSessionId(String sessionId) {
        this.sessionId = sessionId;
        return this;
    }

    public String getModel() {
        return model;
    }

    public PlanningConvertToLocalData setModel(String model) {
        this.model = model;
        return this;
    }

    public Planning getServerPlanning() {
        return serverPlanning;
    }

    public PlanningConvertToLocalData setServerPlanning(Planning serverPlanning) {
        this.serverPlanning = serverPlanning;
        return this;
    }

    public com.velvilia.content.shared.planning.Planning getParent() {
        return parent;
    }

    public PlanningConvertToLocalData setParent(com.velvilia.content.shared.planning.Planning parent) {
        this.parent = parent;
        return this;
    }

    public List<DataProvider> getDataProviders() {
        return dataProviders;
    }

    public PlanningConvertToLocalData setDataProviders(List<DataProvider> dataProviders) {
        this.dataProviders = dataProviders;
        return this;
    }

    public Map<String, Map<String, Serializable>> getCalculatedColumnValues() {
        return calculatedColumnValues;
    }

    /**
     * Stores the caller's map itself, so later changes the caller makes to it are visible through
     * getCalculatedColumnValues.
     */
    public PlanningConvertToLocalData setCalculatedColumnValues(Map<String, Map<String, Serializable>> calculatedColumnValues) {
        this.calculatedColumnValues = calculatedColumnValues;
        return this;
    }

    public boolean isFillEmptyCalculatedColumn() {
        return fillEmptyCalculatedColumn;
    }

    public PlanningConvertToLocalData setFillEmptyCalculatedColumn(boolean fillEmptyCalculatedColumn) {
        this.fillEmptyCalculatedColumn = fillEmptyCalculatedColumn;
        return this;
    }

    public boolean isConvertContentMetaData() {
        return convertContentMetaData;
    }

    public PlanningConvertToLocalData setConvertContentMetaData(boolean convertContentMetaData) {
        this.convertContentMetaData = convertContentMetaData;
        return this;
    }

    public Map<Integer, PageItem> getCacheOfTemplates() {
        return cacheOfTemplates;
    }

    public PlanningConvertToLocalData setCacheOfTemplates(Map<Integer, PageItem> cacheOfTemplates) {
        this.cacheOfTemplates = cacheOfTemplates;
        return this;
    }

    public Map<String, PageTemplateAMF> getCacheOfPageTemplateAMF() {
        return cacheOfPageTemplateAMF;
    }

    public PlanningConvertToLocalData setCacheOfPageTemplateAMF(Map<String, PageTemplateAMF> cacheOfPageTemplateAMF) {
        this.cacheOfPageTemplateAMF = cacheOfPageTemplateAMF;
        return this;
    }

    public Map<String, Entity> getCacheOfEntities() {
        return cacheOfEntities;
    }

    public PlanningConvertToLocalData setCacheOfEntities(Map<String, Entity> cacheOfEntities) {
        this.cacheOfEntities = cacheOfEntities;
        return this;
    }

}
