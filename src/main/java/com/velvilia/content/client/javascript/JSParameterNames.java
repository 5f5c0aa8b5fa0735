/*
 * The toString of each constant gives the exact map key that JSParameters looks up. Lookups are
 * case-sensitive, so mixed-case keys such as "PlanningNBriefingTab" and "taskId" must match that
 * spelling.
 */
package com.velvilia.content.client.javascript;

/**
* Enumeration that contains all known parameter names used through the
* application.
*/
public enum JSParameterNames
{
    PERSON_ID("personid"), SESSION_ID("sessionid"), MODEL_NAME("modelname"), CONFIG_NAME(
            "configname"), PUBLICATION_ID("publicationid"), DOCUMENT_MODE(
            "documentmode"), DOCUMENTS("documents"), PUBLICATIONS(
            "publications"), TODOID("todoid"), PLANNINGNBRIEFINGTAB(
            "PlanningNBriefingTab"), FORMPANEL("formPanel"), TASKID("taskId");

    private String paramName;

    private JSParameterNames(final String paramName)
    {
        this.paramName = paramName;
    }

    @Override
    public String toString()
    {
        return this.paramName;
    }

}
