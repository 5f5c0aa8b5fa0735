package com.velvilia.content.shared.config;

import java.io.Serializable;

/**
 * Plugin method that saves one kind of planning content (buckets, texts ...): content type, entity,
 * plugin mapped name and method.
 */
public class SaveMethod implements Serializable {

	private static final long serialVersionUID = -6934560237815437118L;

	private String contentType;
	private String entityIdentifier;
	private String mappedname;
	private String method;

	public String getContentType() {
		return contentType;
	}

	public void setContentType(String contentType) {
		this.contentType = contentType;
	}

	public String getEntityIdentifier() {
		return entityIdentifier;
	}

	public void setEntityIdentifier(String entityIdentifier) {
		this.entityIdentifier = entityIdentifier;
	}

	public String getMappedname() {
		return mappedname;
	}

	public void setMappedname(String mappedname) {
		this.mappedname = mappedname;
	}

	public String getMethod() {
		return method;
	}

	public void setMethod(String method) {
		this.method = method;
	}
}
