/*
 * Serializable template description: id, name, label and description, a size in width and height,
 * two preview strings, and the domain it belongs to by id and name.
 */
package com.velvilia.content.shared.templates;

import java.io.Serializable;

public class Template implements Serializable {

	private static final long serialVersionUID = 4946014964245215201L;

	private String id;
	private String name;
	private String label;
	private String description;
	/**
	 * Primitive doubles, so an unset size reads 0.0.
	 */
	private double width;
	private double height;
	/**
	 * Previews are plain strings; this class does not load, decode or check them.
	 */
	private String preview;
	/**
	 * Primitive int, so an unset domain id reads 0; the id and domainName are set separately and
	 * can disagree.
	 */
	private int domainID;
	private String domainName;
	/**
	 * Second preview string, separate from preview and set on its own.
	 */
	private String opositePreview;

	public Template() {
		super();
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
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

	public String getPreview() {
		return preview;
	}

	public void setPreview(String preview) {
		this.preview = preview;
	}

	public int getDomainID() {
		return domainID;
	}

	public void setDomainID(int domainID) {
		this.domainID = domainID;
	}

	public String getDomainName() {
		return domainName;
	}

	public void setDomainName(String domainName) {
		this.domainName = domainName;
	}

	public String getOpositePreview() {
		return opositePreview;
	}

	public void setOpositePreview(String opositePreview) {
		this.opositePreview = opositePreview;
	}
}
