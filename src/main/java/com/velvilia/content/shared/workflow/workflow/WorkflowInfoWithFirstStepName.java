/*
 * A WorkflowInfo that also carries the name and id of a workflow's first step; both extra fields
 * stay null until their setters run.
 */
package com.velvilia.content.shared.workflow.workflow;

public class WorkflowInfoWithFirstStepName extends WorkflowInfo {

    private static final long serialVersionUID = 8889226988944308029L;
    private String firstStepName;
    private String firstStepId;

    public WorkflowInfoWithFirstStepName() {
        //do nothing
    }

    public String getFirstStepName() {
        return firstStepName;
    }

    public void setFirstStepName(String firstStepName) {
        this.firstStepName = firstStepName;
    }

    public String getFirstStepId() {
        return firstStepId;
    }

    public void setFirstStepId(String firstStepId) {
        this.firstStepId = firstStepId;
    }
}
