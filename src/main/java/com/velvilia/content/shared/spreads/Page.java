/*
 * Serializable page with ids, number, type, size, and page template id and name.
 */
package com.velvilia.content.shared.spreads;

import java.io.Serializable;

public class Page implements Serializable {

	private static final long serialVersionUID = 2066466399052409943L;

	private String id;
	private String uid;
	/**
	 * number is a string, so page numbers are kept exactly as given, not as integers.
	 */
	private String number;
	private String type;
	/**
	 * Width and height are primitive doubles and read 0.0 when never set.
	 */
	private double width;
	private double height;
	private String pagetemplateId;
	private String pagetemplateName;

	public Page() {
		super();
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	/**
	 * Accessor names differ from field names: getUID and setUID use uid, and the getPagetemplate_
	 * and setPagetemplate_ accessors use the camelCase template fields.
	 */
	public String getUID() {
		return uid;
	}

	public void setUID(String uid) {
		this.uid = uid;
	}

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public double getWidth() {
		return width;
	}

	public void setWidth(double width) {
		this.width = width;
	}

	public double getHeight() {
		return height;
	}

	public void setHeight(double height) {
		this.height = height;
	}

	public String getPagetemplate_id() {
		return pagetemplateId;
	}

	public void setPagetemplate_id(String pagetemplateId) {
		this.pagetemplateId = pagetemplateId;
	}

	public String getPagetemplate_name() {
		return pagetemplateName;
	}

	public void setPagetemplate_name(String pagetemplateName) {
		this.pagetemplateName = pagetemplateName;
	}
}
