/*
 * Holds eight values as one serializable object: a session identifier, a model name, a search
 * string, a script number, a document identifier, a run date, a recreate flag and a list of
 * Planning entries. Every accessor only reads or writes its field, with no checks. Unset fields
 * stay null, zero or false, and the list is kept as the reference passed in.
 */
package com.velvilia.content.shared.execcscript;

import com.velvilia.content.shared.planning.Planning;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class SavePlanningAndExecScriptParams implements Serializable {

	private static final long serialVersionUID = -2894066735054327810L;
	private String sessionId;
	private String modelName;
	private String searchString;
	/**
	 * Primitive, so an unset script identifier reads as 0 rather than null.
	 */
	private int scriptId;
	private String documentId;
	private Date runDate;
	/**
	 * Stays false until set.
	 */
	private boolean recreateDocument;
	private List<Planning> planningForSave;

	public String getSessionId() {
		return sessionId;
	}
	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}
	public String getModelName() {
		return modelName;
	}
	public void setModelName(String modelName) {
		this.modelName = modelName;
	}
	public String getSearchString() {
		return searchString;
	}
	public void setSearchString(String searchString) {
		this.searchString = searchString;
	}
	public int getScriptId() {
		return scriptId;
	}
	public void setScriptId(int scriptId) {
		this.scriptId = scriptId;
	}
	public String getDocumentId() {
		return documentId;
	}
	public void setDocumentId(String documentId) {
		this.documentId = documentId;
	}
	public Date getRunDate() {
		return runDate;
	}
	public void setRunDate(Date runDate) {
		this.runDate = runDate;
	}
	public boolean isRecreateDocument() {
		return recreateDocument;
	}
	public void setRecreateDocument(boolean recreateDocument) {
		this.recreateDocument = recreateDocument;
	}
	public List<Planning> getPlanningForSave() {
		return planningForSave;
	}
	public void setPlanningForSave(List<Planning> planningForSave) {
		this.planningForSave = planningForSave;
	}
}
