/*
 * Mutable holder for task filter settings, filled through its setters and then handed to the
 * TasksFilterChangedEvent constructor, which copies each of its ten values. Fields start at Java
 * defaults, so any setter left uncalled gives false, 0 or null in the event.
 */
package com.velvilia.content.client.components.workflow.task.event;

import java.util.List;

public class TaskFilterInputData {
	private String eventIdentifier;
	private boolean filterName;
	private boolean onlyActive;
	private boolean excluded;
	/**
	 * The setter stores the caller's list itself, and the event copies that reference, so later
	 * edits to the list are visible through the event.
	 */
	private List<String> workflowProcessIDsList;
	private List<String> taskIDsList;
	/**
	 * Plain long values with no range check here; 0 is what the event receives when no date is
	 * set.
	 */
	private long startDate;
	private long endDate;
	private String rootPublication;
	private String publication;

	public String getEventIdentifier() {
		return eventIdentifier;
	}

	public void setEventIdentifier(String eventIdentifier) {
		this.eventIdentifier = eventIdentifier;
	}

	public boolean isFilterName() {
		return filterName;
	}

	public void setFilterName(boolean filterName) {
		this.filterName = filterName;
	}

	public boolean isOnlyActive() {
		return onlyActive;
	}

	public void setOnlyActive(boolean onlyActive) {
		this.onlyActive = onlyActive;
	}

	public boolean isExcluded() {
		return excluded;
	}

	public void setExcluded(boolean excluded) {
		this.excluded = excluded;
	}

	public List<String> getWorkflowProcessIDsList() {
		return workflowProcessIDsList;
	}

	public void setWorkflowProcessIDsList(List<String> workflowProcessIDsList) {
		this.workflowProcessIDsList = workflowProcessIDsList;
	}

	public List<String> getTaskIDsList() {
		return taskIDsList;
	}

	public void setTaskIDsList(List<String> taskIDsList) {
		this.taskIDsList = taskIDsList;
	}

	public long getStartDate() {
		return startDate;
	}

	public void setStartDate(long startDate) {
		this.startDate = startDate;
	}

	public long getEndDate() {
		return endDate;
	}

	public void setEndDate(long endDate) {
		this.endDate = endDate;
	}

	public String getRootPublication() {
		return rootPublication;
	}

	public void setRootPublication(String rootPublication) {
		this.rootPublication = rootPublication;
	}

	public String getPublication() {
		return publication;
	}

	public void setPublication(String publication) {
		this.publication = publication;
	}

}
