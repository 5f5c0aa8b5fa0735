/* Stand-in (not the product's code): The local interface of the server jobs (C-scripts run on documents) of the PlanningFacade application, as the project calls it. */
package com.werkii.planning.ejb.actions;

import com.werkii.server.exception.ServerException;

import java.util.Date;

public interface ServerJobsActionsLocal {

    boolean checkIsJobForDocument(String sessionId, String documentId) throws ServerException;

    void execCscript(String sessionId, Integer scriptId, String documentId, Date runDate, boolean recreateDocument) throws ServerException;
}
