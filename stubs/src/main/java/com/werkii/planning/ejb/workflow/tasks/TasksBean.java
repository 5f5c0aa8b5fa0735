/*
 * Stand-in (not the product's code): the workflow tasks: the work items of the documents in the
 * CometServer stand-in's workflow (a document's task is its work item, in one step of a process).
 * Changing a document's step is done there, so the change is there on the next read; the task list's
 * dates and step colours come from the stand-in data (taskSchedules, workflowStepSettings).
 */
package com.werkii.planning.ejb.workflow.tasks;

import com.werkii.planning.ejb.actions.ServerJobsActionsBean;
import com.werkii.server.ejb.cometData.result.ChangeStatus;
import com.werkii.server.entities.cometStandard.PucDocument;
import com.werkii.server.entities.cometStandard.PucPublication;
import com.werkii.server.entities.cometStandard.report.workflow.WfmAction;
import com.werkii.server.entities.cometStandard.report.workflow.WfmPerson;
import com.werkii.server.entities.cometStandard.report.workflow.WfmProcess;
import com.werkii.server.entities.cometStandard.report.workflow.WfmTeamxperson;
import com.werkii.server.entities.cometStandard.report.workflow.WfmTodo;
import com.werkii.server.entities.cometStandard.report.workflow.WfmWorkitemsxtodos;
import com.werkii.server.exception.ServerException;
import standin.Data;
import standin.planning.Comet;
import standin.planning.Hosts;
import standin.planning.Store;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TasksBean implements TasksLocal {

    private static final String DATE = "yyyy-MM-dd";

    /** The tasks closed by a step change, by document (the history). */
    private static final Map<String, List<ServerTask>> CLOSED_TASKS = new java.util.concurrent.ConcurrentHashMap<>();

    private final List<WfmPerson> persons = Data.list("wfmPersons", WfmPerson.class);
    private final List<WfmProcess> processes = Data.list("wfmProcesses", WfmProcess.class);

    @Override
    public WfmWorkitemsxtodos changeStep(String sessionId, String documentId, String nextActionId, boolean checkDocumentStatus) throws ServerException {
        PucDocument document = Comet.document(sessionId, documentId);
        if (document == null) {
            throw new ServerException("Document not found: " + documentId);
        }
        if (checkDocumentStatus && (Store.documentFile(documentId).openOnDesktop || ServerJobsActionsBean.hasRunningJob(documentId))) {
            throw new ServerException("Document " + document.getLabel() + " is in use; its step can't be changed now");
        }
        List<ServerTask> before = new ArrayList<>();
        addTask(sessionId, document, before);
        List<ChangeStatus> problems = Comet.facade().setWorkflowStepForDocuments(sessionId, Collections.singletonList(documentId), nextActionId, "", true);
        if (problems != null && !problems.isEmpty()) {
            throw new ServerException(problems.get(0).getDescription());
        }
        WfmWorkitemsxtodos workitem = workitem(sessionId, documentId);
        Store.TaskSchedule schedule = Store.TASK_SCHEDULES.computeIfAbsent(documentId, k -> new Store.TaskSchedule());
        schedule.finishedDate = workitem != null && isLastStep(sessionId, workitem.getTodoId()) ? new SimpleDateFormat(DATE).format(new Date()) : null;
        for (ServerTask closed : before) {
            closed.setFinishedDate(new SimpleDateFormat(DATE).format(new Date()));
            CLOSED_TASKS.computeIfAbsent(documentId, k -> new ArrayList<>()).add(closed);
        }
        return workitem;
    }

    /** The tasks on the object (a document): its current one, and unless filterClosed the ones closed before it, oldest first. */
    @Override
    public List<ServerTask> getAllTasksByObject(String sessionId, String objectId, boolean filterClosed) throws ServerException {
        List<ServerTask> result = new ArrayList<>();
        PucDocument document = Comet.document(sessionId, objectId);
        if (document == null) {
            throw new ServerException("Document not found: " + objectId);
        }
        if (!filterClosed) {
            result.addAll(CLOSED_TASKS.getOrDefault(objectId, Collections.emptyList()));
        }
        addTask(sessionId, document, result);
        return result;
    }

    private void addTask(String sessionId, PucDocument document, List<ServerTask> result) throws ServerException {
        WfmWorkitemsxtodos workitem = document.getDeleted() == 0 ? workitem(sessionId, document.getId()) : null;
        if (workitem != null) {
            result.add(convert(sessionId, document, workitem));
        }
    }

    /** The actions that can follow the action, by id with their names. */
    @Override
    public Map<String, String> getNextTasks(String sessionId, String actionId) throws ServerException {
        Map<String, String> result = new LinkedHashMap<>();
        for (WfmAction action : Comet.facade().getNextActions(sessionId, actionId, null)) {
            result.put(action.getId(), action.getName());
        }
        return result;
    }

    @Override
    public ServerTask getTaskById(String sessionId, String taskId) throws ServerException {
        for (ServerTask task : all(sessionId)) {
            if (task.getTaskId().equals(taskId)) {
                return task;
            }
        }
        throw new ServerException("Task not found: " + taskId);
    }

    @Override
    public List<ServerTask> getTasks2(String sessionId, String personId, String rootPublicationId, String parentPublicationId,
            List<String> workflowProcessIds, List<String> taskIds, long startDate, long endDate, boolean showCompleted, boolean onlyMyTasks,
            boolean excluded) throws ServerException {
        WfmPerson me = Comet.facade().getPersonByLogin(sessionId, Hosts.session(sessionId).user);
        List<String> inRoot = Store.isEmpty(rootPublicationId) ? null : ids(Comet.branch(sessionId, rootPublicationId));
        List<String> inParent = Store.isEmpty(parentPublicationId) ? null : ids(Comet.branch(sessionId, parentPublicationId));
        List<String> myTeams = teamMates(sessionId, me);
        List<ServerTask> result = new ArrayList<>();
        for (PucDocument document : Comet.documents(sessionId, "")) {
            WfmWorkitemsxtodos workitem = document.getDeleted() == 0 ? workitem(sessionId, document.getId()) : null;
            if (workitem == null) {
                continue;
            }
            String responsible = workitem.getPersonId() == null ? "" : workitem.getPersonId();
            String publicationId = Comet.id(document.getPublicationId());
            ServerTask task = convert(sessionId, document, workitem);
            if ((!showCompleted && !Store.isEmpty(task.getFinishedDate()))
                    || (!Store.isEmpty(personId) && !personId.equals(responsible))
                    || (onlyMyTasks && (me == null || !me.getId().equals(responsible)))
                    || (!onlyMyTasks && !responsible.isEmpty() && !myTeams.contains(responsible))
                    || (workflowProcessIds != null && !workflowProcessIds.isEmpty() && !workflowProcessIds.contains(task.getProcessId()))
                    || (taskIds != null && !taskIds.isEmpty() && taskIds.contains(workitem.getTodoId()) == excluded)
                    || (inRoot != null && !inRoot.contains(publicationId))
                    || (inParent != null && !inParent.contains(publicationId))
                    || (startDate > 0 && time(task.getEndDate(), Long.MAX_VALUE) < startDate)
                    || (endDate > 0 && time(task.getStartDate(), 0) > endDate)) {
                continue;
            }
            result.add(task);
        }
        return result;
    }

    /** The person and the members of the person's teams (a task given to nobody is the team's too). */
    private static List<String> teamMates(String sessionId, WfmPerson person) throws ServerException {
        List<String> result = new ArrayList<>();
        if (person != null) {
            result.add(person.getId());
            for (WfmTeamxperson membership : Comet.facade().getTeamByPersonId(sessionId, person.getId())) {
                for (WfmTeamxperson member : Data.list("wfmTeamxpersons", WfmTeamxperson.class)) {
                    if (membership.getTeamId() != null && membership.getTeamId().equals(member.getTeamId())) {
                        result.add(member.getPersonId());
                    }
                }
            }
        }
        return result;
    }

    private List<ServerTask> all(String sessionId) throws ServerException {
        List<ServerTask> result = new ArrayList<>();
        for (PucDocument document : Comet.documents(sessionId, "")) {
            addTask(sessionId, document, result);
        }
        return result;
    }

    /** The document's work item, whoever it is given to. */
    private WfmWorkitemsxtodos workitem(String sessionId, String documentId) throws ServerException {
        WfmWorkitemsxtodos workitem = Comet.facade().getTaskForPersonByObjectId(sessionId, "", documentId);
        for (int i = 0; workitem == null && i < persons.size(); i++) {
            workitem = Comet.facade().getTaskForPersonByObjectId(sessionId, persons.get(i).getId(), documentId);
        }
        return workitem;
    }

    private WfmProcess processOfTodo(String sessionId, String todoId) throws ServerException {
        for (WfmProcess process : processes) {
            for (WfmTodo todo : Comet.facade().getTodosByProcessId(sessionId, process.getId())) {
                if (todo.getId().equals(todoId)) {
                    return process;
                }
            }
        }
        return null;
    }

    private WfmTodo todo(String sessionId, WfmProcess process, String todoId) throws ServerException {
        if (process != null) {
            for (WfmTodo todo : Comet.facade().getTodosByProcessId(sessionId, process.getId())) {
                if (todo.getId().equals(todoId)) {
                    return todo;
                }
            }
        }
        return null;
    }

    private boolean isLastStep(String sessionId, String todoId) throws ServerException {
        WfmProcess process = processOfTodo(sessionId, todoId);
        if (process == null) {
            return false;
        }
        List<WfmTodo> todos = Comet.facade().getTodosByProcessId(sessionId, process.getId());
        return !todos.isEmpty() && todos.get(todos.size() - 1).getId().equals(todoId);
    }

    private static List<String> ids(List<PucPublication> publications) {
        List<String> result = new ArrayList<>();
        for (PucPublication p : publications) {
            result.add(p.getId());
        }
        return result;
    }

    private static long time(String date, long otherwise) {
        if (Store.isEmpty(date)) {
            return otherwise;
        }
        try {
            return new SimpleDateFormat(DATE).parse(date).getTime();
        } catch (ParseException e) {
            return otherwise;
        }
    }

    private ServerTask convert(String sessionId, PucDocument document, WfmWorkitemsxtodos workitem) throws ServerException {
        ServerTask result = new ServerTask();
        WfmProcess process = processOfTodo(sessionId, workitem.getTodoId());
        WfmTodo todo = todo(sessionId, process, workitem.getTodoId());
        Store.StepSetting step = Store.STEP_SETTINGS.get(workitem.getTodoId());
        Store.TaskSchedule schedule = Store.TASK_SCHEDULES.get(document.getId());
        result.setObjectType(ServerTask.ObjectType.DOCUMENT);
        result.setTaskId(workitem.getId());
        result.setWorkitemxtodoId(workitem.getId());
        result.setActionId(workitem.getActionId());
        result.setTaskName(todo == null ? "" : todo.getName());
        result.setProcessId(process == null ? "" : process.getId());
        result.setProcessName(process == null ? "" : process.getName());
        if (step != null) {
            result.setStatusColor(step.color);
            result.setMethodName(step.methodName);
            result.getParameters().putAll(step.parameters);
        }
        for (WfmPerson person : persons) {
            if (person.getId().equals(workitem.getPersonId())) {
                result.setResponsible(person.getName());
            }
        }
        if (schedule != null) {
            result.setStartDate(schedule.startDate);
            result.setEndDate(schedule.endDate);
            result.setFinishedDate(schedule.finishedDate);
            result.setDescription(schedule.description);
        }
        result.setObjectId(document.getId());
        result.setObjectName(document.getLabel());
        result.setDocumentPath(Store.documentFile(document.getId()).path);
        PucPublication publication = document.getPublicationId();
        if (publication != null) {
            result.setPublicationId(publication.getId());
            result.setPublicationName(publication.getLabel());
            result.setPublication(publication.getLabel());
            PucPublication parent = publication.getPublicationId();
            result.setParentPublicationId(parent == null ? "" : parent.getId());
            result.setParentPublicationName(parent == null ? "" : parent.getLabel());
            PucPublication root = Comet.rootOf(sessionId, publication.getId());
            result.setRootPublication(root == null ? "" : root.getLabel());
        }
        return result;
    }
}
