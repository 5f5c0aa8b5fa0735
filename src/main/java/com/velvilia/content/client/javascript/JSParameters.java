/*
 * Copies values from a host parameter map into ConstantsLib, but only for the AppViewChanged
 * event; any other constant is ignored. Each check helper reads one key named by JSParameterNames
 * and calls its ConstantsLib setter only when the value is non-null and non-empty. A missing or
 * blank key therefore triggers no setter call, and whatever was set earlier stays as it is.
 */
package com.velvilia.content.client.javascript;

import com.velvilia.content.shared.constants.ConstantsLib;

import java.util.Map;

/**
* This class is used to save parameters from JavaScript calls to the Java
* application.
*/
public class JSParameters
{
    private JSParameters()
    {
    }

    /**
     * For AppViewChanged, params must be non-null, because every check helper calls params.get on
     * it directly.
     */
    public static void setParameters(final JSEventsNames event,
            final Map<String, String> params)
    {
        // The helpers run in this order. checkTaskId comes after checkDocuments, so when a taskId
        // is present, setDocuments is called a second time, with the application data's task
        // documents, after any documents parameter has been applied.
        if (event == JSEventsNames.APP_VIEW_CHANGED) {
            checkPersonId(params);
            checkModelName(params);
            checkConfigName(params);
            checkPublicationId(params);
            checkDocumentMode(params);
            checkDocuments(params);
            checkPublications(params);
            checkTodoId(params);
            checkPlanningNBriefingTab(params);
            checkFormPanel(params);
            checkTaskId(params);
        }
    }

    /**
     * The taskId value itself is not stored. Its presence alone causes the task documents, root
     * publication, selected publications and task parameters to be copied from
     * ConstantsLib.getApplicationData() into ConstantsLib.
     */
    private static void checkTaskId(final Map<String, String> params)
    {
        String taskId = params.get(JSParameterNames.TASKID.toString());
        if (taskId != null && !taskId.isEmpty()) {
        	ConstantsLib.setDocuments(ConstantsLib.getApplicationData().getTaskDocuments());
        	ConstantsLib.setRootPublication(ConstantsLib.getApplicationData().getRootPublication());
        	ConstantsLib.setSelectedPublications(ConstantsLib.getApplicationData().getSelectedPublications());
        	ConstantsLib.setTaskparameters(ConstantsLib.getApplicationData().getTaskParameters());
        }
    }

    private static void checkFormPanel(final Map<String, String> params)
    {
        String formPanel = params
                .get(JSParameterNames.FORMPANEL.toString());
        // Both empty and missing values are skipped. When the map comes from
        // ParentWindowEventParser, an empty value never arrives, because a segment like
        // "formPanel=" is dropped during parsing.
        if (formPanel != null && !formPanel.isEmpty()) {
            ConstantsLib.setFormPanel(formPanel);
        }
    }

    private static void checkPlanningNBriefingTab(
            final Map<String, String> params)
    {
        String planningNBriefingTab = params
                .get(JSParameterNames.PLANNINGNBRIEFINGTAB.toString());
        // The "PlanningNBriefingTab" key must match in case exactly, since the map lookup is
        // case-sensitive.
        if (planningNBriefingTab != null && !planningNBriefingTab.isEmpty()) {
            ConstantsLib.setPlanningNBriefingTab(planningNBriefingTab);
        }
    }

    private static void checkTodoId(final Map<String, String> params)
    {
        String todoId = params.get(JSParameterNames.TODOID
                .toString());
        if (todoId != null && !todoId.isEmpty()) {
            ConstantsLib.setTodoId(todoId);
        }
    }

    private static void checkPublications(final Map<String, String> params)
    {
        String publications = params
                .get(JSParameterNames.PUBLICATIONS.toString());
        // The whole publications string is stored as one value, with no splitting done here.
        if (publications != null && !publications.isEmpty()) {
            ConstantsLib.setPublications(publications);
        }
    }

    private static void checkDocuments(final Map<String, String> params)
    {
        String documents = params.get(JSParameterNames.DOCUMENTS
                .toString());
        // This value can be replaced later in the same call by checkTaskId when a taskId is also
        // present.
        if (documents != null && !documents.isEmpty()) {
            ConstantsLib.setDocuments(documents);
        }
    }

    private static void checkDocumentMode(final Map<String, String> params)
    {
        String documentMode = params
                .get(JSParameterNames.DOCUMENT_MODE.toString());
        // The value is not checked against any set of modes; any non-empty text is stored.
        if (documentMode != null && !documentMode.isEmpty()) {
            ConstantsLib.setDocumentMode(documentMode);
        }
    }

    private static void checkPublicationId(final Map<String, String> params)
    {
        String publicationId = params
                .get(JSParameterNames.PUBLICATION_ID.toString());
        if (publicationId != null && !publicationId.isEmpty()) {
            // The publicationid key is stored through setPublicationIdVariable.
            ConstantsLib.setPublicationIdVariable(publicationId);
        }
    }

    private static void checkConfigName(final Map<String, String> params)
    {
        String configname = params
                .get(JSParameterNames.CONFIG_NAME.toString());
        // Only the key "configname" in lower case matches here; "configName" would be ignored.
        if (configname != null && !configname.isEmpty()) {
            ConstantsLib.setConfigName(configname);
        }
    }

    private static void checkModelName(final Map<String, String> params)
    {
        String model = params.get(JSParameterNames.MODEL_NAME.toString());
        // For example, {modelname=M1} calls setModelName("M1"), while {modelname=""} leaves the
        // earlier model name untouched.
        if (model != null && !model.isEmpty()) {
            ConstantsLib.setModelName(model);
        }
    }

    private static void checkPersonId(final Map<String, String> params)
    {
        String personid = params.get(JSParameterNames.PERSON_ID
                .toString());
        // The value is stored as given with no number parsing, so "007" is kept unchanged.
        if (personid != null && !personid.isEmpty()) {
            ConstantsLib.setPersonId(personid);
        }
    }
}
