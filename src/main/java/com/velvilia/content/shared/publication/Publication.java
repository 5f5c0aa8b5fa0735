/*
 * Serializable publication node with label, description, tree node ids, leaf flag and sort
 * position; identity is the id string alone, so hash-based collections treat instances with equal
 * ids as the same publication.
 */
package com.velvilia.content.shared.publication;

import java.io.Serializable;

public class Publication implements Serializable {

	private static final long serialVersionUID = 3477861205605209640L;

	private String id;
	private String label;
	private String description;
	private String nodeId;
	private String rootNodeId;
	private boolean leaf;
	/**
	 * Boxed Integer, so it may be null, unlike leaf which defaults to false.
	 */
	private Integer sort;
	/**
	 * Holds another Publication object, not a string id.
	 */
	private Publication publicationId;

	public Publication() {
		super();
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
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

	public String getNodeId() {
		return nodeId;
	}

	public void setNodeId(String nodeId) {
		this.nodeId = nodeId;
	}

	public String getRootNodeId() {
		return rootNodeId;
	}

	public void setRootNodeId(String rootNodeId) {
		this.rootNodeId = rootNodeId;
	}

	public boolean isLeaf() {
		return leaf;
	}

	public void setLeaf(boolean leaf) {
		this.leaf = leaf;
	}

	public Integer getSort() {
		return sort;
	}

	public void setSort(Integer sort) {
		this.sort = sort;
	}

	public Publication getPublicationId() {
		return publicationId;
	}

	public void setPublicationId(Publication publicationId) {
		this.publicationId = publicationId;
	}

	/**
	 * Two publications are equal when they have the same id (instances are rebuilt on every server call).
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		// instanceof also admits subclasses and rejects null, so equals(null) is false.
		if (!(obj instanceof Publication)) {
			return false;
		}
		Publication other = (Publication) obj;
		// Two null ids count as equal; for example two separate instances both with id "7" compare
		// equal whatever their other fields hold.
		return id == null ? other.id == null : id.equals(other.id);
	}

	@Override
	public int hashCode() {
		// A null id hashes to 0, consistent with equals.
		return id == null ? 0 : id.hashCode();
	}
}
