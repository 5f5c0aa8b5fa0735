/* Stand-in (not the product's code): a node of the workflow tree: a process ("process") or one of its steps ("todo"). */
package com.werkii.planning.ejb.workflow.workflow;

import java.io.Serializable;

public class ServerWorkflow implements Serializable {

    private static final long serialVersionUID = 1L;

    private String id;
    private String name;
    private String parentId;
    private String todoId;
    private String type;

    public ServerWorkflow() {
    }

    public ServerWorkflow(String id, String name, String parentId, String todoId, String type) {
        this.id = id;
        this.name = name;
        this.parentId = parentId;
        this.todoId = todoId;
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getParentId() {
        return parentId;
    }

    public String getTodoId() {
        return todoId;
    }

    public String getType() {
        return type;
    }
}
