/*
 * Stand-in (not the product's code): a signed-in session of the suite (see standin.Sessions): its
 * user's login and language, and the user bound as Shiro subject to a worker thread.
 */
package com.werkii.server.ejb.connection;

import com.velvilia.pubserver.comet.exception.CometException;
import com.werkii.server.exception.InvalidSessionException;

import org.apache.shiro.mgt.DefaultSecurityManager;
import org.apache.shiro.mgt.SecurityManager;
import org.apache.shiro.subject.SimplePrincipalCollection;
import org.apache.shiro.subject.Subject;
import org.apache.shiro.subject.support.DelegatingSubject;
import org.apache.shiro.subject.support.SubjectThreadState;
import org.apache.shiro.util.ThreadState;

import standin.Sessions;

public class SessionInfo {

    private static final SecurityManager SECURITY_MANAGER = new DefaultSecurityManager();

    private final Sessions.Session session;

    private SessionInfo(Sessions.Session session) {
        this.session = session;
    }

    /**
     * The signed-in session of the id.
     *
     * @param sessionId the session id
     * @param caller the class name of the caller (for the error message)
     * @throws InvalidSessionException where the id names no signed-in session
     */
    public static SessionInfo requireNormalSession(String sessionId, String caller) throws InvalidSessionException {
        Sessions.Session session = Sessions.get(sessionId);
        if (session == null) {
            throw new InvalidSessionException(sessionId);
        }
        return new SessionInfo(session);
    }

    public String getSessionid() {
        return session.id;
    }

    public String getLogin() {
        return session.user;
    }

    public String getLanguage() {
        return session.language;
    }

    /**
     * Binds the session's user as the Shiro subject of the current thread.
     *
     * @return the thread state to give to unbindSubject afterwards
     * @throws com.velvilia.pubserver.exception.InvalidSessionException where the session has ended meanwhile
     */
    public ThreadState bindSubject() throws CometException, com.velvilia.pubserver.exception.InvalidSessionException {
        if (!Sessions.isKnown(session.id)) {
            throw new com.velvilia.pubserver.exception.InvalidSessionException("Invalid session: '" + session.id + "'");
        }
        Subject subject = new DelegatingSubject(new SimplePrincipalCollection(session.user, "standin"), true, null, null, SECURITY_MANAGER);
        ThreadState state = new SubjectThreadState(subject);
        state.bind();
        return state;
    }

    /** Restores the thread's state from before bindSubject (nothing if null). */
    public static void unbindSubject(ThreadState state) {
        if (state != null) {
            state.restore();
        }
    }
}
