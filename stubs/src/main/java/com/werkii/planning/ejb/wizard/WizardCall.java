/* Stand-in (not the product's code): one wizard call of an item. */
package com.werkii.planning.ejb.wizard;

import com.werkii.planning.ejb.config.Parameter;

import java.util.ArrayList;
import java.util.List;

public class WizardCall {

    private String wizardName;
    private String entity;
    private String metaDataEntityId;
    private String metaDataKey;
    private List<Parameter> parameters = new ArrayList<>();

    public String getWizardName() {
        return wizardName;
    }

    public void setWizardName(String wizardName) {
        this.wizardName = wizardName;
    }

    public String getEntity() {
        return entity;
    }

    public void setEntity(String entity) {
        this.entity = entity;
    }

    public String getMetaDataEntityId() {
        return metaDataEntityId;
    }

    public void setMetaDataEntityId(String metaDataEntityId) {
        this.metaDataEntityId = metaDataEntityId;
    }

    public String getMetaDataKey() {
        return metaDataKey;
    }

    public void setMetaDataKey(String metaDataKey) {
        this.metaDataKey = metaDataKey;
    }

    public List<Parameter> getParameters() {
        return parameters;
    }

    public void setParameters(List<Parameter> parameters) {
        this.parameters = parameters;
    }
}
