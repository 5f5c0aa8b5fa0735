/*
 * Stand-in (not the product's code): the workflows service. The workflows are the processes of the stand-in data
 * file, section "wfmProcesses" ({id, name, objectType}); a process without objectType is a document workflow.
 */
package com.velvilia.pubserver.plannerapi.interfaces;

import com.velvilia.pubserver.exception.PubServerException;
import com.velvilia.pubserver.plannerapi.resource.Workflow;

import java.util.ArrayList;
import java.util.List;

import standin.Data;

public class Workflows implements WorkflowsLocal {

    public Workflows() {
    }

    @Override
    public List<Workflow> getWorkflows(String objectType) throws PubServerException {
        List<Workflow> result = new ArrayList<>();
        for (Workflow workflow : Data.list("wfmProcesses", Workflow.class)) {
            String type = workflow.getObjectType() == null || workflow.getObjectType().isEmpty() ? "document" : workflow.getObjectType();
            if (objectType == null || objectType.isEmpty() || objectType.equalsIgnoreCase(type)) {
                result.add(workflow);
            }
        }
        return result;
    }
}
