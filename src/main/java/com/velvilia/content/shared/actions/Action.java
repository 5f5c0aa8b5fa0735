/*
 * Holds one action's id, name, sequence number, class id, domain, type, input and output
 * documentation, statement text and tags as a serializable bean. It has no logic: fields are
 * filled through setters, and id, name and tags are read back through getters.
 */
package com.velvilia.content.shared.actions;

import java.io.Serializable;
import java.util.Set;

/**
 * A cScript action of the publishing server (client counterpart of the server's comet3 Action).
 */
public class Action implements Serializable {

	/**
	 * Kept fixed so that serialized instances stay readable after recompiling; changing it makes
	 * previously serialized instances fail to deserialize.
	 */
	private static final long serialVersionUID = 2984178375015625147L;

	/**
	 * id is a primitive int and reads 0 until set, whereas sequenceNo and classId are Integer
	 * objects and stay null when never set.
	 */
	private int id;
	private String name;
	private Integer sequenceNo;
	private Integer classId;
	private String domain;
	private String type;
	private String inputDocumentation;
	private String outputDocumentation;
	private String statement;
	/**
	 * The set is stored and returned by reference, so a caller that changes it also changes this
	 * action's tags; null means no tags were set.
	 */
	private Set<String> tags;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setSequenceNo(Integer sequenceNo) {
		this.sequenceNo = sequenceNo;
	}

	public void setClassId(Integer classId) {
		this.classId = classId;
	}

	public void setDomain(String domain) {
		this.domain = domain;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setInputDocumentation(String inputDocumentation) {
		this.inputDocumentation = inputDocumentation;
	}

	public void setOutputDocumentation(String outputDocumentation) {
		this.outputDocumentation = outputDocumentation;
	}

	public void setStatement(String statement) {
		this.statement = statement;
	}

	public Set<String> getTags() {
		return tags;
	}

	public void setTags(Set<String> tags) {
		this.tags = tags;
	}
}
