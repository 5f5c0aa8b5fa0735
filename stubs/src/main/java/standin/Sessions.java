/*
 * Stand-in (not the product's code): the suite's sign-in. A session id that the stand-in's data
 * file (section "sessions") knows names its user, client and rights; any other is unknown.
 */
package standin;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class Sessions {

    /** One signed-in session of the data file. */
    public static class Session {
        public String id;
        public String user;
        public String userId;
        public String client;
        public String model;
        public String language;
        public List<String> rights = new ArrayList<>();
    }

    private static Map<String, Session> sessions;

    private Sessions() {
    }

    private static synchronized Map<String, Session> all() {
        if (sessions == null) {
            sessions = new ConcurrentHashMap<>();
            for (Session s : Data.list("sessions", Session.class)) {
                sessions.put(s.id, s);
            }
        }
        return sessions;
    }

    /** The session, or null where the id is unknown. */
    public static Session get(String sessionId) {
        return sessionId == null ? null : all().get(sessionId);
    }

    public static boolean isKnown(String sessionId) {
        return get(sessionId) != null;
    }
}
