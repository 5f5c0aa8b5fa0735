/*
 * Shows, in a tab, the list of tasks belonging to the object of the task the user last clicked.
 * The constructor builds a grid with the fields from TasksGridFields.createFields_small. It then
 * subscribes to TaskClickedEvent on the shared event bus and acts only on events that carry this
 * tab's eventIdentifier. For such an event it asks the service for all tasks of the clicked task's
 * object id. When the reply arrives, it replaces the grid's rows with one TasksModel per returned
 * task.
 */
package com.velvilia.content.client.components.workflow.task;

import com.google.gwt.user.client.rpc.AsyncCallback;
import com.velvilia.content.client.components.errorhandling.ErrorWindow;
import com.velvilia.content.client.components.mask.Mask;
import com.velvilia.content.client.components.workflow.task.event.TaskClickedEvent;
import com.velvilia.content.client.components.workflow.task.event.TaskClickedHandler;
import com.velvilia.content.client.components.workflow.task.grid.TasksGridFields;
import com.velvilia.content.client.components.workflow.task.grid.TasksModel;
import com.velvilia.content.client.services.Services;
import com.velvilia.content.shared.constants.ConstantsLib;
import com.velvilia.content.shared.workflow.tasks.TasksInfo;
import com.smartgwt.client.data.RecordList;
import com.smartgwt.client.widgets.grid.ListGrid;
import com.smartgwt.client.widgets.grid.ListGridField;
import com.smartgwt.client.widgets.layout.VLayout;
import com.smartgwt.client.widgets.tab.Tab;

import java.util.List;

public class HistoryTab extends Tab {

    /**
     * Key that ties this tab to one task screen; the handler ignores click events fired with any
     * other identifier.
     */
    private String eventIdentifier;

    private ListGrid grid;

    public HistoryTab(final String eventIdentifier, final String name) {
        super(name);
        this.eventIdentifier = eventIdentifier;

        // The grid is created before the listener is registered, so any reply that reaches
        // populateGrid finds the grid field already set.
        createComponents();
        addEventListeners();
    }

    private void createComponents() {
        VLayout layout = new VLayout();
        createGrid();

        layout.addMember(grid);

        setPane(layout);
    }

    private void addEventListeners() {
        Services.getEventBus().addHandler(TaskClickedEvent.TYPE, new TaskClickedHandler() {

            @Override
            public void onTaskClickedEvent(final TaskClickedEvent event) {
                if (eventIdentifier.equals(event.getEventIdentifier())) {
                    getTasksByObject(event);
                }
            }
        });
    }

    /**
     * The call is asynchronous, so the grid keeps its previous rows until onSuccess runs. If the
     * call fails, the rows are left unchanged.
     */
    private void getTasksByObject(final TaskClickedEvent event) {
        Services.SERVICE.getAllTasksByObject(ConstantsLib.SESSION_ID, event.getTaskInfo().getObjectId(), false, new AsyncCallback<List<TasksInfo>>() {
            @Override
            public void onSuccess(final List<TasksInfo> result) {
                populateGrid(result);
            }

            @Override
            public void onFailure(final Throwable caught) {
                ErrorWindow.showErrorWindow(caught);
                // Hides every mask, not only one tied to this request, so no loading mask stays
                // over the screen once the error window is shown.
                Mask.hideAllMask();
            }
        });
    }

    private void populateGrid(final List<TasksInfo> tasks) {
        RecordList result = new RecordList();

        // Each TasksInfo is wrapped in its own TasksModel record, in the order the service
        // returned them.
        for (TasksInfo task : tasks) {
            TasksModel model = new TasksModel(task);
            result.add(model);
        }

        // setData replaces the whole record set, so an empty result empties the grid instead of
        // keeping the previous object's history.
        grid.setData(result);
    }

    private void createGrid() {
        grid = new ListGrid();
        ListGridField[] fields = prepareGridFields();
        grid.setFields(fields);
    }

    private ListGridField[] prepareGridFields() {
        TasksGridFields fields;

        fields = new TasksGridFields();

        return fields.createFields_small();
    }
}
