/*
 * Stand-in (not the product's code): an action of a workflow step: doing it sets the object's status and leads to the next step
 * (nextTodoId; empty: the object stays in the action's own step).
 */
package com.werkii.server.entities.cometStandard.report.workflow;

import java.io.Serializable;

public class WfmAction implements Serializable {

    private static final long serialVersionUID = 1L;

    private String id;
    private String name;
    private String todoId;
    private String objectStatus;
    private String nextTodoId;

    public WfmAction() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTodoId() {
        return todoId;
    }

    public void setTodoId(String todoId) {
        this.todoId = todoId;
    }

    public String getObjectStatus() {
        return objectStatus;
    }

    public void setObjectStatus(String objectStatus) {
        this.objectStatus = objectStatus;
    }

    public String getNextTodoId() {
        return nextTodoId;
    }

    public void setNextTodoId(String nextTodoId) {
        this.nextTodoId = nextTodoId;
    }
}
