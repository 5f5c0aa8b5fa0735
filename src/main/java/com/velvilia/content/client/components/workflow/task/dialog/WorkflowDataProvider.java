/*
 * Fills a WorkflowStepsTreeGrid with the workflows the service returns for an empty process id,
 * one WorkflowTreeNode record per WorkflowInfo. The constructor starts the request at once, so the
 * rows arrive asynchronously after construction, and loadData can be called again to fetch them
 * once more.
 */
package com.velvilia.content.client.components.workflow.task.dialog;

import com.google.gwt.user.client.rpc.AsyncCallback;
import com.velvilia.content.client.components.errorhandling.ErrorWindow;
import com.velvilia.content.client.components.mask.Mask;
import com.velvilia.content.client.components.workflow.task.dialog.tree.WorkflowTreeNode;
import com.velvilia.content.client.services.Services;
import com.velvilia.content.shared.constants.ConstantsLib;
import com.velvilia.content.shared.workflow.workflow.WorkflowInfo;
import com.smartgwt.client.data.RecordList;

import java.util.List;

public class WorkflowDataProvider {
    private WorkflowStepsTreeGrid workflowStepsTreeGrid;
    
    public WorkflowDataProvider(WorkflowStepsTreeGrid workflowStepsTreeGrid) {
		this.workflowStepsTreeGrid = workflowStepsTreeGrid;
		loadData();
    }
    
	private void setData(List<WorkflowInfo> workflows) {
		RecordList records = workflowInfosToRecords(workflows);
		workflowStepsTreeGrid.setData(records);
	}
    
	/**
	 * Keeps the service's order. An empty list gives an empty RecordList, so the grid is set to no
	 * rows.
	 */
	private RecordList workflowInfosToRecords(List<WorkflowInfo> workflows) {
		RecordList result = new RecordList();
		for (WorkflowInfo workflow : workflows) {
			WorkflowTreeNode model = new WorkflowTreeNode(workflow);
			result.add(model);
		}
		return result;
	}
	
	public void loadData() {
		Services.SERVICE.getWorkflowTree(ConstantsLib.SESSION_ID, "", new AsyncCallback<List<WorkflowInfo>>() {
			public void onSuccess(List<WorkflowInfo> result) {
				// A null result leaves the grid's current rows as they are.
				if(result != null) {
					setData(result);
				}
			}
			
			public void onFailure(Throwable caught) {
				// Hides every mask so the page is not left blocked behind the error window.
				ErrorWindow.showErrorWindow(caught);
				Mask.hideAllMask();
			}
		});
	}
}
