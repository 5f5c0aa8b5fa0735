package com.velvilia.content.shared.model;

import java.io.Serializable;

/**
 * Serializable holder of a model and its client, filled field by field from ModelResult in
 * ModelUtils. Values are copied unchanged, so nulls pass through.
 */
public class Model implements Serializable {
	/**
	 * Changing this value makes previously serialized instances fail to deserialize.
	 */
	private static final long serialVersionUID = 6355483840854984573L;
	private String modelIdentifier;
	private String modelLabel;
	private String clientIdentifier;
	private String clientlabel;
	/**
	 * @return the modelIdentifier
	 */
	public String getModelIdentifier() {
		return modelIdentifier;
	}

	/**
	 * @param modelIdentifier
	 *            the modelIdentifier to set
	 */
	public void setModelIdentifier(String modelIdentifier) {
		this.modelIdentifier = modelIdentifier;
	}

	/**
	 * @return the modelLabel
	 */
	public String getModelLabel() {
		return modelLabel;
	}

	/**
	 * @param modelLabel
	 *            the modelLabel to set
	 */
	public void setModelLabel(String modelLabel) {
		this.modelLabel = modelLabel;
	}

	/**
	 * @return the clientIdentifier
	 */
	public String getClientIdentifier() {
		return clientIdentifier;
	}

	/**
	 * @param clientIdentifier
	 *            the clientIdentifier to set
	 */
	public void setClientIdentifier(String clientIdentifier) {
		this.clientIdentifier = clientIdentifier;
	}

	/**
	 * @return the clientlabel
	 */
	public String getClientlabel() {
		return clientlabel;
	}

	/**
	 * @param clientlabel
	 *            the clientlabel to set
	 */
	public void setClientlabel(String clientlabel) {
		this.clientlabel = clientlabel;
	}

}
