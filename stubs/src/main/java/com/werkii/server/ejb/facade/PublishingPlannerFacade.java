/*
 * Stand-in (not the product's code): the CometServer facade for the planner, in memory. It starts
 * from the stand-in data file (sections pucPublications, pucDocuments, publicationRights, wfmPersons,
 * wfmTeamxpersons, wfmProcesses, wfmTodos, wfmActions, wfmStatuses, wfmWorkitems) and keeps the
 * workflow changes while the server runs. Access rights are the rights of the session (standin.Sessions).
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
import com.werkii.server.exception.InvalidSessionException;
import com.werkii.server.exception.ServerException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import standin.Data;
import standin.Sessions;

public class PublishingPlannerFacade implements PublishingPlannerFacadeLocal {

    private final Map<String, PucPublication> publications = new LinkedHashMap<>();
    private final Map<String, PucDocument> documents = new LinkedHashMap<>();
    private final List<PublicationRightResult> publicationRights = Data.list("publicationRights", PublicationRightResult.class);
    private final List<WfmPerson> persons = Data.list("wfmPersons", WfmPerson.class);
    private final List<WfmTeamxperson> teamMembers = Data.list("wfmTeamxpersons", WfmTeamxperson.class);
    private final Map<String, WfmProcess> processes = new LinkedHashMap<>();
    private final Map<String, WfmTodo> todos = new LinkedHashMap<>();
    private final Map<String, WfmAction> actions = new LinkedHashMap<>();
    private final Map<String, WfmStatus> statuses = new LinkedHashMap<>();
    private final Map<String, WfmWorkitemsxtodos> workitems = new LinkedHashMap<>();
    private int lastWorkitemId;

    public PublishingPlannerFacade() {
        for (PucPublication publication : Data.list("pucPublications", PucPublication.class)) {
            publications.put(publication.getId(), publication);
        }
        for (PucPublication publication : publications.values()) {
            if (publication.getPublicationId() != null) {
                publication.setPublicationId(publications.get(publication.getPublicationId().getId()));
            }
        }
        Map<String, List<PucDocument>> documentsOfPublication = new HashMap<>();
        for (PucDocument document : Data.list("pucDocuments", PucDocument.class)) {
            PucPublication publication = document.getPublicationId() == null ? null : publications.get(document.getPublicationId().getId());
            document.setPublicationId(publication);
            documents.put(document.getId(), document);
            if (publication != null) {
                documentsOfPublication.computeIfAbsent(publication.getId(), k -> new ArrayList<>()).add(document);
            }
        }
        for (PucPublication publication : publications.values()) {
            publication.setPucDocumentCollection(documentsOfPublication.getOrDefault(publication.getId(), new ArrayList<>()));
        }
        for (WfmProcess process : Data.list("wfmProcesses", WfmProcess.class)) {
            processes.put(process.getId(), process);
        }
        for (WfmTodo todo : Data.list("wfmTodos", WfmTodo.class)) {
            todos.put(todo.getId(), todo);
        }
        for (WfmAction action : Data.list("wfmActions", WfmAction.class)) {
            actions.put(action.getId(), action);
        }
        for (WfmStatus status : Data.list("wfmStatuses", WfmStatus.class)) {
            statuses.put(status.getId(), status);
        }
        for (WfmWorkitemsxtodos workitem : Data.list("wfmWorkitems", WfmWorkitemsxtodos.class)) {
            workitems.put(workitem.getObjectId(), workitem);
            lastWorkitemId = Math.max(lastWorkitemId, parseId(workitem.getId()));
        }
    }

    private static int parseId(String id) {
        try {
            return Integer.parseInt(id);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static Sessions.Session requireSession(String sessionId) throws InvalidSessionException {
        Sessions.Session session = Sessions.get(sessionId);
        if (session == null) {
            throw new InvalidSessionException(sessionId);
        }
        return session;
    }

    /** True where the filter is empty or equals the value. */
    private static boolean matches(String filter, String value) {
        return filter == null || filter.isEmpty() || filter.equals(value);
    }

    private static String idOf(PucPublication publication) {
        return publication == null ? null : publication.getId();
    }

    // --- publications and documents

    @Override
    public synchronized PucPublication[] getPucPublications(String sessionId, String parentId) throws ServerException {
        requireSession(sessionId);
        List<PucPublication> result = new ArrayList<>();
        for (PucPublication publication : publications.values()) {
            if (publication.getDeleted() == 0 && parentId != null && parentId.equals(idOf(publication.getPublicationId()))) {
                result.add(publication);
            }
        }
        return result.toArray(new PucPublication[0]);
    }

    @Override
    public synchronized PucPublication[] getPucPublications(String sessionId, String id, String label, String parentId, String description, String deleted) throws ServerException {
        requireSession(sessionId);
        List<PucPublication> result = new ArrayList<>();
        for (PucPublication publication : publications.values()) {
            if (matches(id, publication.getId()) && matches(label, publication.getLabel()) && matches(parentId, idOf(publication.getPublicationId()))
                    && matches(description, publication.getDescription()) && matches(deleted, Integer.toString(publication.getDeleted()))) {
                result.add(publication);
            }
        }
        return result.toArray(new PucPublication[0]);
    }

    @Override
    public synchronized PucDocument[] getPucDocuments(String sessionId, String publicationId) throws ServerException {
        requireSession(sessionId);
        List<PucDocument> result = new ArrayList<>();
        for (PucDocument document : documents.values()) {
            if (document.getDeleted() == 0 && publicationId != null && publicationId.equals(idOf(document.getPublicationId()))) {
                result.add(document);
            }
        }
        return result.toArray(new PucDocument[0]);
    }

    @Override
    public synchronized PucDocument[] getPucDocuments(String sessionId, String id, String publicationId, String label) throws ServerException {
        requireSession(sessionId);
        List<PucDocument> result = new ArrayList<>();
        for (PucDocument document : documents.values()) {
            if (matches(id, document.getId()) && matches(publicationId, idOf(document.getPublicationId())) && matches(label, document.getLabel())) {
                result.add(document);
            }
        }
        return result.toArray(new PucDocument[0]);
    }

    // --- rights, persons and teams

    @Override
    public synchronized HashMap<String, RightRecord> getAllAccessRule(String sessionId, String rightName) throws ServerException {
        Sessions.Session session = requireSession(sessionId);
        HashMap<String, RightRecord> result = new HashMap<>();
        for (String right : session.rights) {
            if (matches(rightName, right)) {
                RightRecord record = new RightRecord();
                record.setName(right);
                record.setCreate(1);
                record.setRead(1);
                record.setUpdate(1);
                record.setDelete(1);
                record.setExec(1);
                result.put(right, record);
            }
        }
        return result;
    }

    @Override
    public synchronized PublicationRightResult[] getRightPub(String sessionId, String publicationId, String teamId, String personId) throws ServerException {
        requireSession(sessionId);
        List<PublicationRightResult> result = new ArrayList<>();
        for (PublicationRightResult right : publicationRights) {
            if (right.getPublicationId() != null && right.getPublicationId().equals(publicationId)
                    && matches(teamId, right.getTeamId()) && matches(personId, right.getPersonId())) {
                result.add(right);
            }
        }
        return result.toArray(new PublicationRightResult[0]);
    }

    @Override
    public synchronized WfmPerson getPersonByLogin(String sessionId, String login) throws ServerException {
        requireSession(sessionId);
        for (WfmPerson person : persons) {
            if (person.getLogin() != null && person.getLogin().equalsIgnoreCase(login)) {
                return person;
            }
        }
        return null;
    }

    @Override
    public synchronized List<WfmTeamxperson> getTeamByPersonId(String sessionId, String personId) throws ServerException {
        requireSession(sessionId);
        List<WfmTeamxperson> result = new ArrayList<>();
        for (WfmTeamxperson member : teamMembers) {
            if (member.getPersonId() != null && member.getPersonId().equals(personId)) {
                result.add(member);
            }
        }
        return result;
    }

    // --- workflow

    @Override
    public synchronized List<WfmTodo> getTodosByProcessId(String sessionId, String processId) throws ServerException {
        requireSession(sessionId);
        return todosOf(processId);
    }

    private List<WfmTodo> todosOf(String processId) {
        List<WfmTodo> result = new ArrayList<>();
        for (WfmTodo todo : todos.values()) {
            if (todo.getProcessId() != null && todo.getProcessId().equals(processId)) {
                result.add(todo);
            }
        }
        return result;
    }

    @Override
    public synchronized WfmTodo getFirstTodoByProcessId(String sessionId, String processId) throws ServerException {
        requireSession(sessionId);
        List<WfmTodo> result = todosOf(processId);
        return result.isEmpty() ? null : result.get(0);
    }

    @Override
    public synchronized WfmAction getFirstAction(String sessionId, String todoId, String objectStatus) throws ServerException {
        requireSession(sessionId);
        List<WfmAction> result = actionsOf(todoId, objectStatus);
        return result.isEmpty() ? null : result.get(0);
    }

    private List<WfmAction> actionsOf(String todoId, String objectStatus) {
        List<WfmAction> result = new ArrayList<>();
        for (WfmAction action : actions.values()) {
            if (action.getTodoId() != null && action.getTodoId().equals(todoId) && (objectStatus == null || objectStatus.equals(action.getObjectStatus()))) {
                result.add(action);
            }
        }
        return result;
    }

    @Override
    public synchronized List<WfmAction> getNextActions(String sessionId, Object actionId, String objectStatus) throws ServerException {
        requireSession(sessionId);
        return nextActions(String.valueOf(actionId), objectStatus);
    }

    private List<WfmAction> nextActions(String actionId, String objectStatus) throws ServerException {
        WfmAction action = actions.get(actionId);
        if (action == null) {
            throw new ServerException("Unknown workflow action '" + actionId + "'");
        }
        return actionsOf(nextTodoIdOf(action), objectStatus);
    }

    @Override
    public synchronized WfmStatus getStatusById(String sessionId, String statusId, String processId) throws ServerException {
        requireSession(sessionId);
        WfmStatus status = statuses.get(statusId);
        if (status == null || processId == null) {
            return status;
        }
        for (WfmTodo todo : todosOf(processId)) {
            if (!actionsOf(todo.getId(), statusId).isEmpty()) {
                return status;
            }
        }
        return null;
    }

    @Override
    public synchronized List<WfmStatus> getAllUniqueStatusForDocument(String sessionId, String documentId) throws ServerException {
        requireSession(sessionId);
        Map<String, WfmStatus> result = new LinkedHashMap<>();
        for (WfmWorkitemsxtodos workitem : workitems.values()) {
            WfmAction action = workitem.getActionId() == null ? null : actions.get(workitem.getActionId());
            if ((documentId == null || documentId.equals(workitem.getObjectId())) && action != null && statuses.containsKey(action.getObjectStatus())) {
                result.put(action.getObjectStatus(), statuses.get(action.getObjectStatus()));
            }
        }
        return new ArrayList<>(result.values());
    }

    @Override
    public synchronized StatusObjectlistAMF getDocumentStatus(String sessionId, String documentId) throws ServerException {
        requireSession(sessionId);
        WfmWorkitemsxtodos workitem = workitems.get(documentId);
        WfmAction action = workitem == null || workitem.getActionId() == null ? null : actions.get(workitem.getActionId());
        WfmStatus status = action == null ? null : statuses.get(action.getObjectStatus());
        if (status == null) {
            return null;
        }
        StatusObjectlistAMF result = new StatusObjectlistAMF();
        result.setId(status.getId());
        result.setLabel(status.getName());
        return result;
    }

    @Override
    public synchronized WfmWorkitemsxtodos getTaskForPersonByObjectId(String sessionId, String personId, String objectId) throws ServerException {
        requireSession(sessionId);
        WfmWorkitemsxtodos workitem = workitems.get(objectId);
        if (workitem != null && (workitem.getPersonId() == null || workitem.getPersonId().isEmpty() || workitem.getPersonId().equals(personId))) {
            return workitem;
        }
        return null;
    }

    @Override
    public synchronized WfmProcess getWfmProcessForDocument(String sessionId, String documentId) throws ServerException {
        requireSession(sessionId);
        WfmWorkitemsxtodos workitem = workitems.get(documentId);
        WfmTodo todo = workitem == null ? null : todos.get(workitem.getTodoId());
        return todo == null ? null : processes.get(todo.getProcessId());
    }

    @Override
    public synchronized List<ChangeStatus> setWorkflowProcessForDocuments(String sessionId, List<String> documentIds, String processId, String personId) throws ServerException {
        requireSession(sessionId);
        WfmProcess process = processes.get(processId);
        if (process == null) {
            throw new ServerException("Unknown workflow process '" + processId + "'");
        }
        List<WfmTodo> processTodos = todosOf(processId);
        if (processTodos.isEmpty()) {
            throw new ServerException("The workflow process '" + process.getName() + "' has no steps");
        }
        WfmTodo firstTodo = processTodos.get(0);
        WfmAction startAction = null; // the action of no step that leads into the first step: sets the first status
        for (WfmAction action : actions.values()) {
            if (startAction == null && (action.getTodoId() == null || action.getTodoId().isEmpty()) && firstTodo.getId().equals(action.getNextTodoId())) {
                startAction = action;
            }
        }
        List<ChangeStatus> result = new ArrayList<>();
        for (String documentId : documentIds) {
            PucDocument document = documents.get(documentId);
            if (document == null) {
                result.add(changeStatus(null, "Unknown document '" + documentId + "'"));
                continue;
            }
            WfmWorkitemsxtodos workitem = new WfmWorkitemsxtodos();
            workitem.setId(Integer.toString(++lastWorkitemId));
            workitem.setObjectId(documentId);
            workitem.setTodoId(firstTodo.getId());
            workitem.setPersonId(personId == null ? "" : personId);
            if (startAction != null) {
                applyAction(workitem, startAction);
            }
            workitems.put(documentId, workitem);
        }
        return result;
    }

    @Override
    public synchronized List<ChangeStatus> setWorkflowStepForDocuments(String sessionId, List<String> documentIds, String stepId, String personId, boolean onlyNextActions) throws ServerException {
        requireSession(sessionId);
        List<ChangeStatus> result = new ArrayList<>();
        for (String documentId : documentIds) {
            PucDocument document = documents.get(documentId);
            WfmWorkitemsxtodos workitem = workitems.get(documentId);
            if (document == null) {
                result.add(changeStatus(null, "Unknown document '" + documentId + "'"));
            } else if (workitem == null) {
                result.add(changeStatus(document, "The document is in no workflow process"));
            } else {
                WfmAction action = findAction(workitem, stepId, onlyNextActions);
                if (action == null) {
                    result.add(changeStatus(document, "The step '" + stepId + "' can't be done on the document now"));
                } else {
                    applyAction(workitem, action);
                    if (personId != null && !personId.isEmpty()) {
                        workitem.setPersonId(personId);
                    }
                }
            }
        }
        return result;
    }

    /** The work item after the action: the action is its last one, it is in the step the action leads to. */
    private static void applyAction(WfmWorkitemsxtodos workitem, WfmAction action) {
        workitem.setActionId(action.getId());
        workitem.setTodoId(nextTodoIdOf(action));
    }

    private static String nextTodoIdOf(WfmAction action) {
        return action.getNextTodoId() == null || action.getNextTodoId().isEmpty() ? action.getTodoId() : action.getNextTodoId();
    }

    /** The action that sets the status stepId (or whose id is stepId) among those allowed for the work item. */
    private WfmAction findAction(WfmWorkitemsxtodos workitem, String stepId, boolean onlyNextActions) throws ServerException {
        List<WfmAction> candidates = new ArrayList<>();
        if (onlyNextActions) {
            if (workitem.getActionId() != null) {
                candidates.addAll(nextActions(workitem.getActionId(), null));
            } else {
                candidates.addAll(actionsOf(workitem.getTodoId(), null));
            }
        } else {
            WfmTodo todo = todos.get(workitem.getTodoId());
            for (WfmTodo processTodo : todosOf(todo == null ? null : todo.getProcessId())) {
                candidates.addAll(actionsOf(processTodo.getId(), null));
            }
        }
        for (WfmAction action : candidates) {
            if (stepId != null && (stepId.equals(action.getObjectStatus()) || stepId.equals(action.getId()))) {
                return action;
            }
        }
        return null;
    }

    private static ChangeStatus changeStatus(PucDocument document, String description) {
        ChangeStatus status = new ChangeStatus();
        status.setDocument(document);
        status.setPublication(document == null ? null : document.getPublicationId());
        status.setDescription(description);
        return status;
    }
}
