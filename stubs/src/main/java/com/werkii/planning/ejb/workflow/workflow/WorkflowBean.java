/* Stand-in (not the product's code): the workflow tree (processes and their steps), that of the CometServer stand-in. */
package com.werkii.planning.ejb.workflow.workflow;

import com.werkii.server.entities.cometStandard.report.workflow.WfmProcess;
import com.werkii.server.entities.cometStandard.report.workflow.WfmTodo;
import com.werkii.server.exception.ServerException;
import standin.Data;
import standin.planning.Comet;
import standin.planning.Hosts;
import standin.planning.Store;

import java.util.ArrayList;
import java.util.List;

public class WorkflowBean implements WorkflowLocal {

    /** The tree level by level, as the live tree opens it: the processes (no process given), or the steps ("todo" nodes) of the process asked for. */
    @Override
    public List<ServerWorkflow> getWorkflowTree(String sessionId, String processId) throws ServerException {
        Hosts.session(sessionId);
        List<ServerWorkflow> result = new ArrayList<>();
        for (WfmProcess process : Data.list("wfmProcesses", WfmProcess.class)) {
            if (!Store.isEmpty(processId) && !process.getId().equals(processId)) {
                continue;
            }
            if (Store.isEmpty(processId)) {
                result.add(new ServerWorkflow(process.getId(), process.getName(), "", "", "process"));
                continue;
            }
            for (WfmTodo todo : Comet.facade().getTodosByProcessId(sessionId, process.getId())) {
                result.add(new ServerWorkflow(todo.getId(), todo.getName(), process.getId(), todo.getId(), "todo"));
            }
        }
        if (!Store.isEmpty(processId) && result.isEmpty()) {
            throw new ServerException("Workflow not found: " + processId);
        }
        return result;
    }
}
