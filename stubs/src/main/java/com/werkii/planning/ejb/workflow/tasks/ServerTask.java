/* Stand-in (not the product's code): one workflow task (a step of a document's or publication's workflow, given to a person). */
package com.werkii.planning.ejb.workflow.tasks;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

public class ServerTask implements Serializable {

    private static final long serialVersionUID = 1L;

    /** What the task is about. */
    public enum ObjectType {
        DOCUMENT, PUBLICATION
    }

    private String taskId;
    private String taskName;
    private String workitemxtodoId;
    private String actionId;
    private String processId;
    private String processName;
    private String objectId;
    private String objectName;
    private String documentPath;
    private String publicationId;
    private String publicationName;
    private String parentPublicationId;
    private String parentPublicationName;
    private String publication;
    private String rootPublication;
    private String responsible;
    private String startDate;
    private String endDate;
    private String finishedDate;
    private String description;
    private String statusColor;
    private String methodName;
    private ObjectType objectType;
    private Map<String, String> parameters = new LinkedHashMap<>();

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getTaskName() {
        return taskName;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public String getWorkitemxtodoId() {
        return workitemxtodoId;
    }

    public void setWorkitemxtodoId(String workitemxtodoId) {
        this.workitemxtodoId = workitemxtodoId;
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

    public String getObjectId() {
        return objectId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public String getObjectName() {
        return objectName;
    }

    public void setObjectName(String objectName) {
        this.objectName = objectName;
    }

    public String getDocumentPath() {
        return documentPath;
    }

    public void setDocumentPath(String documentPath) {
        this.documentPath = documentPath;
    }

    public String getPublicationId() {
        return publicationId;
    }

    public void setPublicationId(String publicationId) {
        this.publicationId = publicationId;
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

    public String getPublication() {
        return publication;
    }

    public void setPublication(String publication) {
        this.publication = publication;
    }

    public String getRootPublication() {
        return rootPublication;
    }

    public void setRootPublication(String rootPublication) {
        this.rootPublication = rootPublication;
    }

    public String getResponsible() {
        return responsible;
    }

    public void setResponsible(String responsible) {
        this.responsible = responsible;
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

    public String getStatusColor() {
        return statusColor;
    }

    public void setStatusColor(String statusColor) {
        this.statusColor = statusColor;
    }

    public String getMethodName() {
        return methodName;
    }

    public void setMethodName(String methodName) {
        this.methodName = methodName;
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
}
