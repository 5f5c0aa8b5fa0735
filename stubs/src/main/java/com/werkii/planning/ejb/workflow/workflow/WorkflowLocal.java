/* Stand-in (not the product's code): The local interface of the workflow tree of the PlanningFacade application, as the project calls it. */
package com.werkii.planning.ejb.workflow.workflow;

import com.werkii.server.exception.ServerException;

import java.util.List;

public interface WorkflowLocal {

    List<ServerWorkflow> getWorkflowTree(String sessionId, String processId) throws ServerException;
}
