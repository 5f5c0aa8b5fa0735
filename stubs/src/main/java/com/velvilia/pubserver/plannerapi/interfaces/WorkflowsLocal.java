/* Stand-in (not the product's code): the planner API's workflows service. */
package com.velvilia.pubserver.plannerapi.interfaces;

import com.velvilia.pubserver.exception.PubServerException;
import com.velvilia.pubserver.plannerapi.resource.Workflow;

import java.util.List;

public interface WorkflowsLocal {

    /** The workflows for that kind of object (e.g. "document"). */
    List<Workflow> getWorkflows(String objectType) throws PubServerException;
}
