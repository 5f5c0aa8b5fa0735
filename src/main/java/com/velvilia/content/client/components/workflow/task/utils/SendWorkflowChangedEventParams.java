/*
 * Mutable holder for the details of a workflow change, which WorkflowGUIUtils filters and wraps in
 * a WorkflowChangedEvent. Each setter assigns the reference as given and returns the same
 * instance, so calls can be chained and any list passed in stays shared with the caller.
 */
package com.velvilia.content.client.components.workflow.task.utils;

import com.velvilia.content.shared.workflow.WorkflowStatus;

import java.util.List;

/**
 * Parameters for send changed workflow event.
 * 
 *
 */
public class SendWorkflowChangedEventParams {

	private String eventIdentifier;
	
	/**
	 * Statuses returned for the operation; a document whose id equals one of their identifiers is
	 * left out of the changed list.
	 */
	private List<WorkflowStatus> result;
	
	/**
	 * When null, sendWorkflowChangedEvent fires nothing; the first entry is the document used for
	 * the color lookup.
	 */
	private List<String> documentIds;
	
	private String statusId;
	
	private String statusLabel;
	
	/**
	 * When null or empty, changeModelValues updates only the status of a grid model and leaves its
	 * process as it was.
	 */
	private String processId;
	
	private String processLabel;
	
	/**
	 * Set by the getStatusColor success callback just before the event is sent.
	 */
	private String color;

	public String getEventIdentifier() {
		return eventIdentifier;
	}

	public SendWorkflowChangedEventParams setEventIdentifier(String eventIdentifier) {
		this.eventIdentifier = eventIdentifier;
		return this;
	}

	public List<WorkflowStatus> getResult() {
		return result;
	}

	public SendWorkflowChangedEventParams setResult(List<WorkflowStatus> result) {
		this.result = result;
		return this;
	}

	public List<String> getDocumentIds() {
		return documentIds;
	}

	public SendWorkflowChangedEventParams setDocumentIds(List<String> documentIds) {
		this.documentIds = documentIds;
		return this;
	}

	public String getStatusId() {
		return statusId;
	}

	public SendWorkflowChangedEventParams setStatusId(String statusId) {
		this.statusId = statusId;
		return this;
	}

	public String getStatusLabel() {
		return statusLabel;
	}

	public SendWorkflowChangedEventParams setStatusLabel(String statusLabel) {
		this.statusLabel = statusLabel;
		return this;
	}

	public String getProcessId() {
		return processId;
	}

	public SendWorkflowChangedEventParams setProcessId(String processId) {
		this.processId = processId;
		return this;
	}

	public String getProcessLabel() {
		return processLabel;
	}

	public SendWorkflowChangedEventParams  setProcessLabel(String processLabel) {
		this.processLabel = processLabel;
		return this;
	}

	public String getColor() {
		return color;
	}

	public SendWorkflowChangedEventParams setColor(String color) {
		this.color = color;
		return this;
	}

}
