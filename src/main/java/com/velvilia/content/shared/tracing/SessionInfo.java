/*
 * Serializable record of a session id, a user and a source, all plain strings that stay null until
 * set and are stored without checks.
 */
package com.velvilia.content.shared.tracing;

import java.io.Serializable;

public class SessionInfo implements Serializable {

	private static final long serialVersionUID = 2166356451674960614L;

	private String sessionId;
	private String user;
	private String source;

	public SessionInfo() {
		super();
	}

	public String getSessionId() {
		return sessionId;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	public String getUser() {
		return user;
	}

	public void setUser(String user) {
		this.user = user;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}
}
