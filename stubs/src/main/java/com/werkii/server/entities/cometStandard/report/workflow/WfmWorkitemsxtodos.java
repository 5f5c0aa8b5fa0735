/*
 * Stand-in (not the product's code): the work item of an object (document) in a workflow: its step, the action done last
 * (which gives its status) and the person it is assigned to (empty: anyone).
 */
package com.werkii.server.entities.cometStandard.report.workflow;

import java.io.Serializable;

public class WfmWorkitemsxtodos implements Serializable {

    private static final long serialVersionUID = 1L;

    private String id;
    private String objectId;
    private String todoId;
    private String actionId;
    private String personId;

    public WfmWorkitemsxtodos() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getObjectId() {
        return objectId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public String getTodoId() {
        return todoId;
    }

    public void setTodoId(String todoId) {
        this.todoId = todoId;
    }

    public String getActionId() {
        return actionId;
    }

    public void setActionId(String actionId) {
        this.actionId = actionId;
    }

    public String getPersonId() {
        return personId;
    }

    public void setPersonId(String personId) {
        this.personId = personId;
    }
}
