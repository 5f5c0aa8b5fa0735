/*
 * Snapshot of task filter settings for TasksFilterChangedHandler instances, copied from a
 * TaskFilterInputData when the event is built and exposed only through getters. Scalar and string
 * values are fixed at that moment, but the two ID lists stay shared with the input object.
 */
package com.velvilia.content.client.components.workflow.task.event;

import com.google.gwt.event.shared.GwtEvent;

import java.util.List;

/**This event is used to distribute data about tasks filters fields */
public class TasksFilterChangedEvent extends GwtEvent<TasksFilterChangedHandler> {
	public static final Type<TasksFilterChangedHandler> TYPE = new Type<TasksFilterChangedHandler>();
	private boolean filterName;
	private boolean onlyActive;
	private boolean excluded;
	private List<String> workflowProcessIDsList;
	private List<String> taskIDsList;
	private long startDate;
	private long endDate;
	private String rootPublication;
	private String publication;
	private String eventIdentifier;

	/**
	 * Reads each getter of inputData once, so a null inputData fails here; setters called on it
	 * afterwards do not change this event.
	 */
	public TasksFilterChangedEvent(TaskFilterInputData inputData) {
		this.eventIdentifier = inputData.getEventIdentifier();
		this.filterName = inputData.isFilterName();
		this.onlyActive = inputData.isOnlyActive();
		this.excluded = inputData.isExcluded();
		this.workflowProcessIDsList = inputData.getWorkflowProcessIDsList();
		this.taskIDsList = inputData.getTaskIDsList();
		this.startDate = inputData.getStartDate();
		this.endDate = inputData.getEndDate();
		this.rootPublication = inputData.getRootPublication();
		this.publication = inputData.getPublication();
	}

	@Override
	public Type<TasksFilterChangedHandler> getAssociatedType() {
		return TYPE;
	}

	@Override
	protected void dispatch(TasksFilterChangedHandler handler) {
		handler.onTasksFilterChangedEvent(this);
	}

	public boolean getFilterName() {
		return filterName;
	}

	public boolean getOnlyActive() {
		return onlyActive;
	}

	public boolean isExcluded() {
		return excluded;
	}

	public long getStartDate() {
		return startDate;
	}

	/**
	 * Returns the list held by the input data, not a copy, so a handler that modifies it alters it
	 * for every later reader.
	 */
	public List<String> getWorkflowProcessIDsList() {
		return workflowProcessIDsList;
	}

	public long getEndDate() {
		return endDate;
	}

	public List<String> getTaskIDsList() {
		return taskIDsList;
	}

	public String getRootPublication() {
		return rootPublication;
	}

	public String getPublication() {
		return publication;
	}

	public String getEventIdentifier() {
		return eventIdentifier;
	}

}
