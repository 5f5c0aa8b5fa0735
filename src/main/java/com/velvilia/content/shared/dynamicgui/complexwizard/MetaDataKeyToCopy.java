/*
 * Serializable pair of a metadata entity id and a key; LinkedKeyValues holds a list of these as
 * its metadata keys to copy.
 */
package com.velvilia.content.shared.dynamicgui.complexwizard;

import java.io.Serializable;

public class MetaDataKeyToCopy implements Serializable {

	private static final long serialVersionUID = 4991702149536501272L;

	private String metaDataEntityId;
	private String key;

	public String getMetaDataEntityId() {
		return metaDataEntityId;
	}

	public void setMetaDataEntityId(final String metaDataEntityId) {
		this.metaDataEntityId = metaDataEntityId;
	}

	public String getKey() {
		return key;
	}

	public void setKey(final String key) {
		this.key = key;
	}

}
