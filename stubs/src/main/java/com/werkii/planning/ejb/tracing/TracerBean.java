/* Stand-in (not the product's code): the sessions the server knows (those of the stand-in data), filtered as asked. */
package com.werkii.planning.ejb.tracing;

import com.velvilia.pubserver.tracing.DistinctSession;
import standin.Data;
import standin.Sessions;

import java.util.ArrayList;
import java.util.List;

public class TracerBean implements TracerLocal {

    private static final String SOURCE = "VelviliaPlanner";

    @Override
    public List<DistinctSession> retrieveSessions(String sessionId, int maxResults, String sessionIdFilter, String userFilter, String sourceFilter) {
        List<DistinctSession> result = new ArrayList<>();
        for (Sessions.Session s : Data.list("sessions", Sessions.Session.class)) {
            if (maxResults > 0 && result.size() >= maxResults) {
                break;
            }
            if (contains(s.id, sessionIdFilter) && contains(s.user, userFilter) && contains(SOURCE, sourceFilter)) {
                DistinctSession session = new DistinctSession();
                session.setSessionId(s.id);
                session.setUser(s.user);
                session.setSource(SOURCE);
                result.add(session);
            }
        }
        return result;
    }

    private static boolean contains(String value, String filter) {
        return filter == null || filter.trim().isEmpty() || (value != null && value.toLowerCase().contains(filter.trim().toLowerCase()));
    }
}
