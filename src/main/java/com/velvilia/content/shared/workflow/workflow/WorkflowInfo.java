package com.velvilia.content.shared.workflow.workflow;

import java.io.Serializable;

public class WorkflowInfo implements Serializable {

	private static final long serialVersionUID = 4469304208810395210L;

	private String id;
	private String name;
	/**
	 * type is free text, not an enum, so any string is accepted.
	 */
	private String type;
	/**
	 * parentId is a plain string; this class does not resolve it or check for cycles.
	 */
	private String parentId;
	private String todoId;
	/**
	 * Primitive boolean, false until setNotStatus(true) is called.
	 */
	private boolean notStatus;

	public WorkflowInfo() {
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

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getParentId() {
		return parentId;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}

	public String getTodoId() {
		return todoId;
	}

	public void setTodoId(String todoId) {
		this.todoId = todoId;
	}

	public boolean isNotStatus() {
		return notStatus;
	}

	public void setNotStatus(boolean notStatus) {
		this.notStatus = notStatus;
	}
}
