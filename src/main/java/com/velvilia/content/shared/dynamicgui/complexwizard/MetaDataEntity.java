package com.velvilia.content.shared.dynamicgui.complexwizard;

import java.io.Serializable;

/**
 * A content meta data key of an entity (e.g. the meta data the key values are sorted by).
 */
public class MetaDataEntity implements Serializable {

	private static final long serialVersionUID = -3001658402932745211L;

	private String key;
	private String entity;

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getEntity() {
		return entity;
	}

	public void setEntity(String entity) {
		this.entity = entity;
	}
}
