/*
 * Lazily loaded tree of workflows. WorkflowTreeDataProvider owns the tree data and fetches a
 * node's children from the service the first time that node is opened.
 */
package com.velvilia.content.client.components.workflow.task.dialog.tree;

import com.velvilia.content.client.components.livetree.LiveTree;
import com.velvilia.content.shared.fieldscontroller.FieldsController;
import com.smartgwt.client.widgets.tree.TreeNode;

public class WorkflowTree extends LiveTree {
	
	private WorkflowTreeDataProvider dataProvider;
	
	public WorkflowTree(FieldsController fieldsController, String eventIdentifier) {
		super(fieldsController, eventIdentifier);
		dataProvider = new WorkflowTreeDataProvider(this);
	}
	
	public void loadData(String processId) {
		dataProvider.getWorkflow(processId);
	}
	
	@Override
	protected void onNodeOpened(TreeNode node) {
		WorkflowTreeNode workflowNode = (WorkflowTreeNode) node;
		if (workflowNode != null) {
			// Nodes already marked as loaded are skipped, so reopening them sends no new request.
			if (!workflowNode.isLoaded()) {
				dataProvider.getData((WorkflowTreeNode)node);
			}
		}
	}
	
	public void clearTree() {
		dataProvider.clearTree();
	}
	
	/**
	 * Resets the provider's last node to the root, so later first-level loads attach to the root
	 * again.
	 */
	public void onCloseComponent() {
		dataProvider.setLastNode(dataProvider.getRootNode());
	}
}
