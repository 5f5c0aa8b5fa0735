/*
 * Tree node that stores a workflow's fields as record attributes and keeps the whole WorkflowInfo
 * under "workflow", so the dialog can hand it back on OK.
 */
package com.velvilia.content.client.components.workflow.task.dialog.tree;

import com.velvilia.content.client.components.livetree.LiveTreeNode;
import com.velvilia.content.shared.workflow.workflow.WorkflowInfo;

public class WorkflowTreeNode extends LiveTreeNode {
	
	/**
	 * Used for the root node, which has no workflow.
	 */
	public WorkflowTreeNode() {}

	public WorkflowTreeNode(WorkflowInfo workflowInfo) {
		setName(workflowInfo.getName());
		setId(workflowInfo.getId());
		setType(workflowInfo.getType());
		setParentId(workflowInfo.getParentId());
		setTodoId(workflowInfo.getTodoId());

		setWorkflowInfo(workflowInfo);
	}

	public void setWorkflowInfo(WorkflowInfo workflow) {
		setAttribute("workflow", workflow);
	}
	
	public WorkflowInfo getWorkflowInfo() {
		return (WorkflowInfo) getAttributeAsObject("workflow");
	}
	
	public void setName(String name) {
		setAttribute("name", name);
	}

	public String getName() {
		return getAttribute("name");
	}

	public void setId(String id) {
		setAttribute("id", id);
	}

	public String getId() {
		return getAttribute("id");
	}
	
	public void setType(String type) {
		// The attribute key is "TYPE" in upper case, and getType reads the same key.
		setAttribute("TYPE", type);
	}

	public String getType() {
		return getAttribute("TYPE");
	}

	public void setParentId(String parentId) {
		setAttribute("parentId", parentId);
	}

	public String getParentId() {
		return getAttribute("parentId");
	}
	
	public void setTodoId(String todoId) {
		setAttribute("todoId", todoId);
	}

	public String getTodoId() {
		return getAttribute("todoId");
	}
	
}
