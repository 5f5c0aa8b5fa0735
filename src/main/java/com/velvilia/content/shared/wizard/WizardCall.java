/*
 * Serializable bean describing one wizard invocation: a wizard name, an entity, a metadata entity
 * id and key, and a list of Parameter values, with WizardCallConfiguration grouping several of
 * these. Every field stays null until its setter runs.
 */
package com.velvilia.content.shared.wizard;

import com.velvilia.content.shared.config.Parameter;

import java.io.Serializable;
import java.util.List;

public class WizardCall implements Serializable {

	private static final long serialVersionUID = -7316535452611119862L;

	private String wizardName;
	private String entity;
	private String metaDataEntityId;
	private String metaDataKey;
	private List<Parameter> parameters;

	public WizardCall(){
	}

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
	};

	/**
	 * The list is stored by reference, so later changes made through the caller's list show up in
	 * getParameters.
	 */
	public void setParameters(List<Parameter> parameters) {
		this.parameters = parameters;
	}
}
