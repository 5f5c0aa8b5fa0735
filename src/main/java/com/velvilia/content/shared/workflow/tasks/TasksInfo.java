/*
 * Serializable view of one workflow task: its status color, name, responsible, description, the
 * object and publication it belongs to with ids, names and parents, process and action ids, and
 * start, end and finished dates. It also carries an object type, a string parameter map and a
 * status-changed flag. All fields are independent and set through plain accessors, and nothing
 * here keeps names consistent with ids.
 */
package com.velvilia.content.shared.workflow.tasks;

import java.io.Serializable;
import java.util.Map;

public class TasksInfo implements Serializable {

	private static final long serialVersionUID = 7067898580143564554L;

	/**
	 * The color is kept as a string; this class does not check its format.
	 */
	private String statusColor;
	private String rootPublication;
	private String publication;
	private String taskName;
	private String responsible;
	private String objectName;
	/**
	 * The three dates are strings, so their format is whatever the setter receives and they cannot
	 * be compared as dates here.
	 */
	private String startDate;
	private String endDate;
	private String finishedDate;
	private String description;
	/**
	 * Publication data appears both as names (publication, rootPublication, publicationName) and
	 * as ids; these are separate fields and are not kept in step.
	 */
	private String publicationId;
	private String workitemxtodoId;
	/**
	 * objectId, objectName and objectType are set separately, so the type is not derived from the
	 * id or name.
	 */
	private String objectId;
	private String taskId;
	private String publicationName;
	private String parentPublicationId;
	private String parentPublicationName;
	private String documentPath;
	private String actionId;
	private String processId;
	private String processName;
	/**
	 * Null until set, so code switching on it must handle null besides DOCUMENT and PUBLICATION,
	 * since a switch on a null enum throws NullPointerException.
	 */
	private ObjectType objectType;
	/**
	 * Null until set; the map is stored and returned by reference, not copied.
	 */
	private Map<String, String> parameters;
	/**
	 * False by default; it becomes true only through setStatusChanged.
	 */
	private boolean statusChanged;

	public TasksInfo() {
		super();
	}

	public String getStatusColor() {
		return statusColor;
	}

	public void setStatusColor(String statusColor) {
		this.statusColor = statusColor;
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

	public String getTaskName() {
		return taskName;
	}

	public void setTaskName(String taskName) {
		this.taskName = taskName;
	}

	public String getResponsible() {
		return responsible;
	}

	public void setResponsible(String responsible) {
		this.responsible = responsible;
	}

	public String getObjectName() {
		return objectName;
	}

	public void setObjectName(String objectName) {
		this.objectName = objectName;
	}

	public String getStartDate() {
		return startDate;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	public String getEndDate() {
		return endDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public String getFinishedDate() {
		return finishedDate;
	}

	public void setFinishedDate(String finishedDate) {
		this.finishedDate = finishedDate;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getPublicationId() {
		return publicationId;
	}

	public void setPublicationId(String publicationId) {
		this.publicationId = publicationId;
	}

	public String getWorkitemxtodoId() {
		return workitemxtodoId;
	}

	public void setWorkitemxtodoId(String workitemxtodoId) {
		this.workitemxtodoId = workitemxtodoId;
	}

	public String getObjectId() {
		return objectId;
	}

	public void setObjectId(String objectId) {
		this.objectId = objectId;
	}

	public String getTaskId() {
		return taskId;
	}

	public void setTaskId(String taskId) {
		this.taskId = taskId;
	}

	public String getPublicationName() {
		return publicationName;
	}

	public void setPublicationName(String publicationName) {
		this.publicationName = publicationName;
	}

	public String getParentPublicationId() {
		return parentPublicationId;
	}

	public void setParentPublicationId(String parentPublicationId) {
		this.parentPublicationId = parentPublicationId;
	}

	public String getParentPublicationName() {
		return parentPublicationName;
	}

	public void setParentPublicationName(String parentPublicationName) {
		this.parentPublicationName = parentPublicationName;
	}

	public String getDocumentPath() {
		return documentPath;
	}

	public void setDocumentPath(String documentPath) {
		this.documentPath = documentPath;
	}

	public String getActionId() {
		return actionId;
	}

	public void setActionId(String actionId) {
		this.actionId = actionId;
	}

	public String getProcessId() {
		return processId;
	}

	public void setProcessId(String processId) {
		this.processId = processId;
	}

	public String getProcessName() {
		return processName;
	}

	public void setProcessName(String processName) {
		this.processName = processName;
	}

	public ObjectType getObjectType() {
		return objectType;
	}

	public void setObjectType(ObjectType objectType) {
		this.objectType = objectType;
	}

	public Map<String, String> getParameters() {
		return parameters;
	}

	public void setParameters(Map<String, String> parameters) {
		this.parameters = parameters;
	}

	public boolean isStatusChanged() {
		return statusChanged;
	}

	public void setStatusChanged(boolean statusChanged) {
		this.statusChanged = statusChanged;
	}

	/**
	 * Kind of object a task belongs to.
	 */
	public enum ObjectType {
		/**
		 * Only these two constants exist; Java serializes enum constants by name, so renaming one
		 * breaks reading data serialized before the rename.
		 */
		DOCUMENT, PUBLICATION
	}
}
