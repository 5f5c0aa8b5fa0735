/* Stand-in (not the product's code): The local interface of session tracing of the PlanningFacade application, as the project calls it. */
package com.werkii.planning.ejb.tracing;

import com.velvilia.pubserver.tracing.DistinctSession;

import java.util.List;

public interface TracerLocal {

    List<DistinctSession> retrieveSessions(String sessionId, int maxResults, String sessionIdFilter, String userFilter, String sourceFilter);
}
