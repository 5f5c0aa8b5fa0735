/*
 * A serializable bean that pairs a client's identifier with its label; both strings stay null
 * until their setters are called.
 */
package com.velvilia.content.shared.client;

import java.io.Serializable;

/**
 * A client (customer) known to the publishing server.
 */
public class Client implements Serializable {

	private static final long serialVersionUID = -1780569314377219473L;

	private String identifier;
	private String label;

	public void setIdentifier(String identifier) {
		this.identifier = identifier;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}
}
