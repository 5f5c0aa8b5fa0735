package com.velvilia.content.shared.servercallstatus;

/**
 * Object to report Server Call status.<br>
 * The <code>status</code> is it was a success or a failure<br>
 * The <code>caught</code> contains a throwable object that occur during the call.
 * 
 *
 */
public class ServerCallStatus {

	/**
	 * Neither field is checked against the other: an OK status may carry a throwable, and a
	 * FAILURE may carry null.
	 */
	public static enum CallStatus {
		OK, FAILURE
	};

	private CallStatus status;
	private Throwable caught;

	/**
	 * Create a ServerCallStatus
	 * 
	 * @param status
	 * @param caught
	 */
	public ServerCallStatus(CallStatus status, Throwable caught) {
		this.status = status;
		this.caught = caught;
	}

	/**
	 * The last Throwable failure if any
	 * 
	 * @return
	 */
	public Throwable getLastThrowable() {
		return caught;
	}

	/**
	 * The call status
	 * 
	 * @return
	 */
	public CallStatus getStatus() {
		return status;
	}
}
