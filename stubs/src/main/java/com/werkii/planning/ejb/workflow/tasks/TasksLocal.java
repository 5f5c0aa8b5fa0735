/* Stand-in (not the product's code): The local interface of workflow tasks of the PlanningFacade application, as the project calls it. */
package com.werkii.planning.ejb.workflow.tasks;

import com.werkii.server.entities.cometStandard.report.workflow.WfmWorkitemsxtodos;
import com.werkii.server.exception.ServerException;

import java.util.List;
import java.util.Map;

public interface TasksLocal {

    WfmWorkitemsxtodos changeStep(String sessionId, String documentId, String nextActionId, boolean checkDocumentStatus) throws ServerException;

    List<ServerTask> getAllTasksByObject(String sessionId, String objectId, boolean forDocument) throws ServerException;

    Map<String, String> getNextTasks(String sessionId, String actionId) throws ServerException;

    ServerTask getTaskById(String sessionId, String taskId) throws ServerException;

    List<ServerTask> getTasks2(String sessionId, String personId, String rootPublicationId, String parentPublicationId, List<String> workflowProcessIds,
            List<String> taskIds, long startDate, long endDate, boolean showCompleted, boolean onlyMyTasks, boolean excluded) throws ServerException;
}
