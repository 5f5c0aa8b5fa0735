/*
 * Turns server-side task records into TasksInfo objects for the shared layer. convertServerTasks
 * walks a list and hands each element to convertFromServerTasks, which copies the string fields,
 * maps the object type and builds a parameter map through prepareParameters; that in turn asks
 * convertMethodNameToPanelName for a panel name when a method name is present. The ServerTask used
 * here is the imported server type, not the empty one in the shared workflow package.
 */
package com.velvilia.content.shared.workflow.tasks;

import com.werkii.planning.ejb.workflow.tasks.ServerTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TasksUtils {

    /**
     * A null list gives an empty list rather than null; null elements become default TasksInfo
     * objects, since convertFromServerTasks handles null itself.
     */
    public static List<TasksInfo> convertServerTasks(List<ServerTask> tasks) {
        List<TasksInfo> result = new ArrayList<>();
        if (tasks != null) {
            for (ServerTask task : tasks) {
                TasksInfo info = convertFromServerTasks(task);
                result.add(info);
            }
        }
        return result;
    }

    public static TasksInfo convertFromServerTasks(ServerTask serverTask) {
        TasksInfo result = new TasksInfo();

        // For a null task the new TasksInfo is returned with whatever defaults its constructor
        // sets.
        if (serverTask != null) {


            // Each string field maps null to an empty string, so a value missing on the server
            // side arrives as "" rather than null.
            result.setStatusColor(serverTask.getStatusColor() != null ? serverTask.getStatusColor() : "");
            result.setRootPublication(serverTask.getRootPublication() != null ? serverTask.getRootPublication() : "");
            result.setPublication(serverTask.getPublication() != null ? serverTask.getPublication() : "");
            result.setTaskName(serverTask.getTaskName() != null ? serverTask.getTaskName() : "");
            result.setResponsible(serverTask.getResponsible() != null ? serverTask.getResponsible() : "");
            result.setObjectName(serverTask.getObjectName() != null ? serverTask.getObjectName() : "");
            result.setStartDate(serverTask.getStartDate() != null ? serverTask.getStartDate() : "");
            result.setEndDate(serverTask.getEndDate() != null ? serverTask.getEndDate() : "");
            result.setFinishedDate(serverTask.getFinishedDate() != null ? serverTask.getFinishedDate() : "");
            result.setDescription(serverTask.getDescription() != null ? serverTask.getDescription() : "");
            result.setPublicationId(serverTask.getPublicationId() != null ? serverTask.getPublicationId() : "");
            result.setWorkitemxtodoId(serverTask.getWorkitemxtodoId() != null ? serverTask.getWorkitemxtodoId() : "");
            result.setObjectId(serverTask.getObjectId() != null ? serverTask.getObjectId() : "");
            result.setTaskId(serverTask.getTaskId() != null ? serverTask.getTaskId() : "");
            result.setPublicationName(serverTask.getPublicationName() != null ? serverTask.getPublicationName() : "");
            result.setParentPublicationId(serverTask.getParentPublicationId() != null ? serverTask.getParentPublicationId() : "");
            result.setParentPublicationName(serverTask.getParentPublicationName() != null ? serverTask.getParentPublicationName() : "");
            result.setDocumentPath(serverTask.getDocumentPath() != null ? serverTask.getDocumentPath() : "");
            result.setActionId(serverTask.getActionId() != null ? serverTask.getActionId() : "");
            result.setProcessId(serverTask.getProcessId() != null ? serverTask.getProcessId() : "");
            result.setProcessName(serverTask.getProcessName() != null ? serverTask.getProcessName() : "");
            // Only DOCUMENT maps to DOCUMENT; every other value, null included, becomes
            // PUBLICATION.
            if(serverTask.getObjectType() == ServerTask.ObjectType.DOCUMENT){
                result.setObjectType(TasksInfo.ObjectType.DOCUMENT);
            } else {
                result.setObjectType(TasksInfo.ObjectType.PUBLICATION);
            }
            result.setParameters(prepareParameters(serverTask));
        }
        return result;
    }

    private static Map<String, String> prepareParameters(ServerTask serverTask){
        // A fresh HashMap is filled so the result holds its own entries rather than the server
        // task's map.
        Map<String, String> result = new HashMap<>();
        if(null != serverTask.getParameters() && !serverTask.getParameters().isEmpty()){
            result.putAll(serverTask.getParameters());
        }

        // Added after putAll, so these two keys overwrite same-named entries from the task's own
        // parameters; a null or empty method name adds neither key.
        if(null != serverTask.getMethodName() && !serverTask.getMethodName().isEmpty()){
            result.put("methodName", serverTask.getMethodName());
            result.put("velviliaSuitePanel", convertMethodNameToPanelName(serverTask.getMethodName()));
        }

        return result;
    }

    /**
     * Matches the whole fully qualified method name exactly; the planning and publication panels
     * each have a document and a publication variant, whiteboard has one, and any unlisted name
     * yields "". The caller checks for null first, which a string switch would reject with
     * NullPointerException.
     */
    private static String convertMethodNameToPanelName(String methodName){

        String result = "";
        switch (methodName){
            case "com.velvilia.pubserver.plugins.pubplanner.workflow.DefinitionofDoubleClickOnEntryInTaskListForDocumentPanelPlanningAndBriefing":
                result = "Submenu_Planning_Briefing";
                break;
            case "com.velvilia.pubserver.plugins.pubplanner.workflow.publication.DefinitionofDoubleClickOnEntryInTaskListForPublicationPanelPlanningAndBriefing":
                result = "Submenu_Planning_Briefing";
                break;
            case "com.velvilia.pubserver.plugins.pubplanner.workflow.publication.DefinitionofDoubleClickOnEntryInTaskListForPublicationPanelPublication":
                result = "SubMenu_Publications_CometTree";
                break;
            case "com.velvilia.pubserver.plugins.pubplanner.workflow.DefinitionofDoubleClickOnEntryInTaskListForDocumentPanelPublication":
                result = "SubMenu_Publications_CometTree";
                break;
            case "com.velvilia.pubserver.plugins.pubplanner.workflow.DefinitionofDoubleClickOnEntryInTaskListForDocumentPanelWhiteboard":
                result = "whiteboard";
                break;
            default:
                result = "";
                break;


        }
        return result;
    }

}
