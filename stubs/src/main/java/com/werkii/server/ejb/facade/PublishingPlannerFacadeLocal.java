/*
 * Stand-in (not the product's code): the CometServer facade for the planner: publications and
 * documents, access and publication rights, persons and teams, and the document workflow.
 */
package com.werkii.server.ejb.facade;

import com.werkii.server.ejb.amf.result.StatusObjectlistAMF;
import com.werkii.server.ejb.admin.RightRecord;
import com.werkii.server.ejb.cometData.result.ChangeStatus;
import com.werkii.server.ejb.cometData.result.PublicationRightResult;
import com.werkii.server.entities.cometStandard.PucDocument;
import com.werkii.server.entities.cometStandard.PucPublication;
import com.werkii.server.entities.cometStandard.report.workflow.WfmAction;
import com.werkii.server.entities.cometStandard.report.workflow.WfmPerson;
import com.werkii.server.entities.cometStandard.report.workflow.WfmProcess;
import com.werkii.server.entities.cometStandard.report.workflow.WfmStatus;
import com.werkii.server.entities.cometStandard.report.workflow.WfmTeamxperson;
import com.werkii.server.entities.cometStandard.report.workflow.WfmTodo;
import com.werkii.server.entities.cometStandard.report.workflow.WfmWorkitemsxtodos;
import com.werkii.server.exception.ServerException;

import java.util.HashMap;
import java.util.List;

public interface PublishingPlannerFacadeLocal {

    /** The not deleted sub-publications of the publication. */
    PucPublication[] getPucPublications(String sessionId, String parentId) throws ServerException;

    /** The publications that match every given (non-empty) filter. */
    PucPublication[] getPucPublications(String sessionId, String id, String label, String parentId, String description, String deleted) throws ServerException;

    /** The not deleted documents of the publication. */
    PucDocument[] getPucDocuments(String sessionId, String publicationId) throws ServerException;

    /** The documents that match every given (non-empty) filter. */
    PucDocument[] getPucDocuments(String sessionId, String id, String publicationId, String label) throws ServerException;

    /** The access rights of the session's user by right name (rightName empty: all of them). */
    HashMap<String, RightRecord> getAllAccessRule(String sessionId, String rightName) throws ServerException;

    /** The rights on the publication of the person or of the team (an empty id is not asked for). */
    PublicationRightResult[] getRightPub(String sessionId, String publicationId, String teamId, String personId) throws ServerException;

    WfmPerson getPersonByLogin(String sessionId, String login) throws ServerException;

    List<WfmTeamxperson> getTeamByPersonId(String sessionId, String personId) throws ServerException;

    List<WfmTodo> getTodosByProcessId(String sessionId, String processId) throws ServerException;

    WfmTodo getFirstTodoByProcessId(String sessionId, String processId) throws ServerException;

    /** The first action of the step (with that status, where objectStatus is not null). */
    WfmAction getFirstAction(String sessionId, String todoId, String objectStatus) throws ServerException;

    /** The actions that can follow the action (only those setting objectStatus, where it is not null). */
    List<WfmAction> getNextActions(String sessionId, Object actionId, String objectStatus) throws ServerException;

    /** The status (only if an action of the process sets it, where processId is not null). */
    WfmStatus getStatusById(String sessionId, String statusId, String processId) throws ServerException;

    /** The distinct statuses of the documents in a workflow (of that document, where documentId is not null). */
    List<WfmStatus> getAllUniqueStatusForDocument(String sessionId, String documentId) throws ServerException;

    /** The work item of the object that is open to the person. */
    WfmWorkitemsxtodos getTaskForPersonByObjectId(String sessionId, String personId, String objectId) throws ServerException;

    WfmProcess getWfmProcessForDocument(String sessionId, String documentId) throws ServerException;

    /**
     * Starts the process on the documents (does the first action of its first step), assigned to the
     * person (empty: anyone).
     *
     * @return the documents that could not be changed, each with the reason
     */
    List<ChangeStatus> setWorkflowProcessForDocuments(String sessionId, List<String> documentIds, String processId, String personId) throws ServerException;

    /**
     * Does on the documents the action that sets the status stepId (or is the action stepId); with
     * onlyNextActions only an action that can follow the document's last action, else any of its process.
     *
     * @return the documents that could not be changed, each with the reason
     */
    List<ChangeStatus> setWorkflowStepForDocuments(String sessionId, List<String> documentIds, String stepId, String personId, boolean onlyNextActions) throws ServerException;

    /** The document's current workflow status: the status its last action set (null where it has none). */
    StatusObjectlistAMF getDocumentStatus(String sessionId, String documentId) throws ServerException;
}
