/*
 * Wraps one screen's task grid in a canvas that asks for 70% of the row's width, shows a resize
 * bar and clips overflow. The grid is attached as a child of the canvas rather than as a layout
 * member, and it gets the same eventIdentifier as the rest of the screen.
 */
package com.velvilia.content.client.components.workflow.task;

import com.velvilia.content.client.components.workflow.task.grid.TasksGrid;
import com.smartgwt.client.types.Overflow;
import com.smartgwt.client.widgets.Canvas;

public class TasksResultList extends Canvas {

    private String eventIdentifier;

    public TasksResultList(final String eventIdentifier) {
        this.eventIdentifier = eventIdentifier;

        setProperties();
        createComponents();
    }

    private void setProperties() {
        setWidth("70%");
        setHeight100();
        setCanDragResize(true);
        setOverflow(Overflow.HIDDEN);
        setShowResizeBar(true);
    }

    private void createComponents() {
        final TasksGrid tasksGrid = new TasksGrid(eventIdentifier);

        addChild(tasksGrid);
    }

}
