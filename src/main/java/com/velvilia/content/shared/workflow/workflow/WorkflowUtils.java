package com.velvilia.content.shared.workflow.workflow;

import com.werkii.planning.ejb.workflow.workflow.ServerWorkflow;

import java.util.ArrayList;
import java.util.List;

public class WorkflowUtils {

    /**
     * A null list yields an empty list; the elements themselves must not be null, because
     * convertFromServerWorkflow calls getters on each without a check.
     */
    public static List<WorkflowInfo> convertServerWorkflow(List<ServerWorkflow> workflows) {
        List<WorkflowInfo> result = new ArrayList<>();
        if (null != workflows) {
            for (ServerWorkflow workflow : workflows) {
                WorkflowInfo info = convertFromServerWorkflow(workflow);
                result.add(info);
            }
        }
        return result;
    }

    /**
     * Only the five listed fields are copied into a plain WorkflowInfo, so no
     * WorkflowInfoWithFirstStepName is produced here.
     */
    private static WorkflowInfo convertFromServerWorkflow(ServerWorkflow serverWorkflow) {

        WorkflowInfo newServerWorkflow = new WorkflowInfo();

        newServerWorkflow.setName(serverWorkflow.getName() != null ? serverWorkflow.getName() : "");
        newServerWorkflow.setId(serverWorkflow.getId() != null ? serverWorkflow.getId() : "");
        newServerWorkflow.setType(serverWorkflow.getType() != null ? serverWorkflow.getType() : "");
        newServerWorkflow.setParentId(serverWorkflow.getParentId() != null ? serverWorkflow.getParentId() : "");
        newServerWorkflow.setTodoId(serverWorkflow.getTodoId() != null ? serverWorkflow.getTodoId() : "");
        return newServerWorkflow;
    }

}
