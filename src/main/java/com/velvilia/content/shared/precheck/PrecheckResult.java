/*
 * Serializable value holding the outcome of a precheck as one of three statuses plus a message;
 * both fields stay null until their setters are called.
 */
package com.velvilia.content.shared.precheck;

import java.io.Serializable;

public class PrecheckResult implements Serializable{
	private static final long serialVersionUID = 6579006000530936484L;
	private PrecheckStatus precheckStatus;
	private String message;
	
	public enum PrecheckStatus{
		OK,
		WARNING,
		ERROR
	}
	
	public PrecheckStatus getPrecheckStatus() {
		return precheckStatus;
	}
	
	public void setPrecheckStatus(PrecheckStatus precheckStatus) {
		this.precheckStatus = precheckStatus;
	}
	
	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
