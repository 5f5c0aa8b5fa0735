/*
 * Receives the workflows picked in the step dialog and the exclude flag. Cancel sends a null list.
 */
package com.velvilia.content.client.components.workflow.task.dialog;

import com.velvilia.content.shared.workflow.workflow.WorkflowInfo;

import java.util.List;

public interface WorkflowWindowClosedNotify {
	void onDialogClosed(List<WorkflowInfo> workflowInfo, boolean excludeValue);
}
