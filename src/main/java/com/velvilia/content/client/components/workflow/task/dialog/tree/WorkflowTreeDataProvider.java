/*
 * Loads workflow nodes into the tree one level at a time. The constructor binds the tree to data
 * whose root has node id "0". getWorkflow masks the tree and requests the children of a process
 * id. On success, each non-null WorkflowInfo becomes a node parented to the current last node, and
 * getData sets that node before the request, so each reply lands under the opened node.
 */
package com.velvilia.content.client.components.workflow.task.dialog.tree;

import com.google.gwt.user.client.rpc.AsyncCallback;
import com.velvilia.content.client.components.errorhandling.ErrorWindow;
import com.velvilia.content.client.components.livetree.LiveTreeDataProvider;
import com.velvilia.content.client.components.mask.Mask;
import com.velvilia.content.client.services.Services;
import com.velvilia.content.shared.GUID;
import com.velvilia.content.shared.constants.ConstantsLib;
import com.velvilia.content.shared.workflow.workflow.WorkflowInfo;
import com.smartgwt.client.util.JSOHelper;

import java.util.ArrayList;
import java.util.List;

public class WorkflowTreeDataProvider extends LiveTreeDataProvider<WorkflowTreeNode> {

	private WorkflowTree workflowTree;

	public WorkflowTreeDataProvider(WorkflowTree workflowTree) {
		this.workflowTree = workflowTree;
		WorkflowTreeNode rootNode = createRootNode();
		initTree(rootNode);
		workflowTree.setData(getTree());
	}
	
	private WorkflowTreeNode createRootNode() {
		WorkflowTreeNode rootNode = new WorkflowTreeNode();
		rootNode.setNodeId("0");
		rootNode.setParentNodeId("0");
		return rootNode;
	}

	@Override
	protected void getData(WorkflowTreeNode tmpNode) {
		// Must happen before the request: createModel reads the last node when the reply arrives,
		// to choose the parent.
		setLastNode(tmpNode);
		getWorkflow(tmpNode.getId());
	}
	
	public void getWorkflow(String processId) {
		// Makes sure the widget's JavaScript object exists, so the ID used in the eval names a
		// live component.
		workflowTree.getOrCreateJsObj();
		JSOHelper.eval(workflowTree.getID() + ".showComponentMask()");
		Services.SERVICE.getWorkflowTree(ConstantsLib.SESSION_ID, processId, new AsyncCallback<List<WorkflowInfo>>() {
			
			@Override
			public void onSuccess(List<WorkflowInfo> result) {
				onWorkflowLoaded(result);
				workflowTree.getOrCreateJsObj();
				JSOHelper.eval(workflowTree.getID() + ".hideComponentMask()");
			}
			
			@Override
			public void onFailure(Throwable caught) {
				ErrorWindow.showErrorWindow(caught);
				Mask.hideAllMask();
			}
		});
	}

	protected void onWorkflowLoaded(List<WorkflowInfo> workflows) {
		if (workflows != null) {
			List<WorkflowTreeNode> modelsList = new ArrayList<WorkflowTreeNode>();
			for (WorkflowInfo workflow : workflows) {
				if (workflow != null) {
					WorkflowTreeNode model = createModel(workflow);
					modelsList.add(model);
				}
			}
			addDataToTree(modelsList);
		}
	}
	
	private WorkflowTreeNode createModel(WorkflowInfo workflow) {
		WorkflowTreeNode model = new WorkflowTreeNode(workflow);
		// Each node gets a fresh GUID as its tree node id, so the same workflow loaded twice
		// becomes two separate nodes.
		model.setNodeId(GUID.get());
		WorkflowTreeNode last = getLastNode();
		model.setParentNodeId(last.getNodeId());
		model.setName(workflow.getName());
		model.setId(workflow.getId());
		model.setType(workflow.getType());
		model.setParentId(workflow.getParentId());
		model.setTodoId(workflow.getTodoId());
		// Only workflows with an empty parent id become folders that can be opened to load
		// children.
		model.setIsFolder(workflow.getParentId().isEmpty());
		return model;
	}
}
