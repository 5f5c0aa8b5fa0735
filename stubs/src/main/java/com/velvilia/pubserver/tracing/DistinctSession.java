/* Stand-in (not the product's code): one traced session: id, user and source. */
package com.velvilia.pubserver.tracing;

import java.io.Serializable;

public class DistinctSession implements Serializable {

    private static final long serialVersionUID = 1L;

    private String sessionId;
    private String user;
    private String source;

    public DistinctSession() {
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
