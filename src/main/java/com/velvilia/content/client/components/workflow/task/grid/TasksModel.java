/*
 * Holds a grid row for one task as a ListGridRecord. The constructor copies the display values out
 * of a TasksInfo into attributes named like the fields in TasksGridFields, and keeps the whole
 * TasksInfo under "taskInfo" for handlers that need more than the displayed columns. After
 * construction, the setters change only the record attribute, not the stored TasksInfo, so callers
 * that must keep both in step update both, as TasksGrid does after a status change.
 */
package com.velvilia.content.client.components.workflow.task.grid;

import com.velvilia.content.shared.workflow.tasks.TasksInfo;
import com.smartgwt.client.widgets.grid.ListGridRecord;

public class TasksModel extends ListGridRecord {

	public TasksModel(TasksInfo taskInfo) {
		super();
		setTaskInfo(taskInfo);
		// The status color drives the status column's icon.
		setStatusColor(taskInfo.getStatusColor());
		setRootPublication(taskInfo.getRootPublication());
		setPublication(taskInfo.getPublication());
		setTaskName(taskInfo.getTaskName());
		// Stored on the record, although neither field set in TasksGridFields has a column for it.
		setResponsible(taskInfo.getResponsible());
		setObject(taskInfo.getObjectName());
		setStartDate(taskInfo.getStartDate());
		setEndDate(taskInfo.getEndDate());
		setFinishedDate(taskInfo.getFinishedDate());
		setProcessName(taskInfo.getProcessName());
	}
	
	public void setTaskInfo(TasksInfo taskInfo) {
		setAttribute("taskInfo", taskInfo);
	}
	
	public TasksInfo getTaskInfo() {
		// Returns the stored object by cast, so the TasksInfo set in the constructor comes back as
		// a TasksInfo.
		TasksInfo result = (TasksInfo) getAttributeAsObject("taskInfo");
		return result;
	}
	
	public void setStatusColor(String statusColor) {
		setAttribute("statusColor", statusColor);
	}
	
	public String getStatusColor() {
		String result = getAttribute("statusColor");
		return result;
	}
	
	public void setRootPublication(String rootPublication) {
		setAttribute("rootPublication", rootPublication);
	}
	
	public String getRootPublication() {
		String result = getAttribute("rootPublication");
		return result;
	}
	
	public void setPublication(String publication) {
		setAttribute("publication", publication);
	}
	
	public String getPublication() {
		String result = getAttribute("publication");
		return result;
	}
	
	public void setTaskName(String taskName) {
		setAttribute("taskName", taskName);
	}
	
	public String getTaskName() {
		String result = getAttribute("taskName");
		return result;
	}
	
	public void setResponsible(String responsible) {
		setAttribute("responsible", responsible);
	}
	
	public String getResponsible() {
		String result = getAttribute("responsible");
		return result;
	}
	
	public void setObject(String object) {
		setAttribute("object", object);
	}
	
	public String getObject() {
		String result = getAttribute("object");
		return result;
	}
	
	public void setStartDate(String startDate) {
		setAttribute("startDate", startDate);
	}
	
	public String getStartDate() {
		String result = getAttribute("startDate");
		return result;
	}
	
	public void setEndDate(String endDate) {
		setAttribute("endDate", endDate);
	}
	
	/**
	 * Reads the same "endDate" attribute that the end date column shows.
	 */
	public String endDate() {
		String result = getAttribute("endDate");
		return result;
	}
	
	public void setFinishedDate(String finishedDate) {
		setAttribute("finishedDate", finishedDate);
	}
	
	public String getFinishedDate() {
		String result = getAttribute("finishedDate");
		return result;
	}
	
	public void setProcessName(String processName) {
		setAttribute("processName", processName);
	}
	
	public String getProcessName() {
		String result = getAttribute("processName");
		return result;
	}
}
