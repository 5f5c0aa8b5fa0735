/*
 * Shows workflow tasks in a ListGrid and turns user actions into event-bus events marked with this
 * grid's eventIdentifier. The constructor creates a TasksDataProvider with the same identifier,
 * which fills the grid, then sets the TasksGridFields columns and the layout. A selection fires a
 * TaskClickedEvent, and a double click fires an OpenSuitePanelEvent that the provider handles. A
 * TasksListStatusEvent rebuilds the context menu with status choices that fire
 * TaskContextMenuEvent. A StatusChangedEvent writes the new status into the selected row and
 * empties that menu.
 */
package com.velvilia.content.client.components.workflow.task.grid;

import com.velvilia.content.client.components.workflow.task.event.OpenSuitePanelEvent;
import com.velvilia.content.client.components.workflow.task.event.StatusChangedEvent;
import com.velvilia.content.client.components.workflow.task.event.StatusChangedHandler;
import com.velvilia.content.client.components.workflow.task.event.TaskClickedEvent;
import com.velvilia.content.client.components.workflow.task.event.TaskContextMenuEvent;
import com.velvilia.content.client.components.workflow.task.event.TasksListStatusEvent;
import com.velvilia.content.client.components.workflow.task.event.TasksListStatusHandler;
import com.velvilia.content.client.services.Services;
import com.velvilia.content.shared.fieldscontroller.FieldsController;
import com.velvilia.content.shared.workflow.tasks.TasksInfo;
import com.smartgwt.client.data.Record;
import com.smartgwt.client.types.GroupStartOpen;
import com.smartgwt.client.widgets.events.DoubleClickEvent;
import com.smartgwt.client.widgets.events.DoubleClickHandler;
import com.smartgwt.client.widgets.grid.ListGrid;
import com.smartgwt.client.widgets.grid.ListGridRecord;
import com.smartgwt.client.widgets.grid.events.SelectionUpdatedEvent;
import com.smartgwt.client.widgets.grid.events.SelectionUpdatedHandler;
import com.smartgwt.client.widgets.menu.Menu;
import com.smartgwt.client.widgets.menu.MenuItem;
import com.smartgwt.client.widgets.menu.events.ClickHandler;
import com.smartgwt.client.widgets.menu.events.MenuItemClickEvent;
import com.smartgwt.client.widgets.tree.TreeGridField;

import java.util.LinkedHashMap;
import java.util.Map;

public class TasksGrid extends ListGrid {

	private FieldsController	fieldsController;

	/**
	 * Both menus are replaced on each createEmptyMenu call, so these fields always hold the menu
	 * currently installed on the grid.
	 */
	private Menu			statusMenu;
	private Menu			statusMenuSubmenu;

	private String			eventIdentifier;


	public TasksGrid(String eventIdentifier) {
		super();

		this.eventIdentifier = eventIdentifier;
		
		fieldsController = new TasksGridFields();

		// The provider is not stored; the bus handlers it registers keep it reachable.
		new TasksDataProvider(this, this.eventIdentifier);
		createFields();
		setProperties();
		
		setEventListeners();
	}

	
	private void setEventListeners() {
		
		Services.getEventBus().addHandler(TasksListStatusEvent.TYPE, new TasksListStatusHandler() {
			@Override
			public void onTasksListStatusEvent(TasksListStatusEvent event) {
				if(TasksGrid.this.eventIdentifier.equals(event.getEventIdentifier())) {
					createContextMenu(event.getStatusList());
				}
			}
		});
		
		Services.getEventBus().addHandler(StatusChangedEvent.TYPE, new StatusChangedHandler() {
			@Override
			public void onTaskChanged(StatusChangedEvent event) {
				if(TasksGrid.this.eventIdentifier.equals(event.getEventIdentifier())) {
					updateGridRecordAfterStatusChanged(event.getStatusName());
					clearStatusSubMenu();
				}
			}
		});
		
		addSelectionUpdatedHandler(new SelectionUpdatedHandler() {	
			@Override
			public void onSelectionUpdated(SelectionUpdatedEvent event) {
				onSelectionChanged();
			}
		});
		
		addDoubleClickHandler(new DoubleClickHandler() {
			@Override
			public void onDoubleClick(DoubleClickEvent event) {
				onDoubleClickOnTask();
			}
		});
	}
	
	
	private void onDoubleClickOnTask() {
		// Returns without firing anything when no row is selected.
		TasksModel taskModel = (TasksModel) getSelectedRecord();
		if(taskModel == null) {
			return;
		}
		Services.getEventBus().fireEvent(new OpenSuitePanelEvent(taskModel, eventIdentifier));
	}


	private void onSelectionChanged() {
		recordSelected(getSelectedRecord());
	}
	
	
	private void updateGridRecordAfterStatusChanged(String statusName) {
		Record record = getSelectedRecord();
		TasksModel model = (TasksModel) record;
		if(model != null) {
			// The status name goes into the taskName attribute of both the record and its
			// TasksInfo, since the record's setter does not change the TasksInfo; redraw then
			// shows the new value.
			model.setTaskName(statusName);
			model.getTaskInfo().setTaskName(statusName);
			redraw();
		}
	}
	
	
	private void clearStatusSubMenu() {
		createEmptyMenu();
	}
	
	/**
	 * Create context menu entries for the statuses available to the selected task
	 * 
	 * @param statusList statusId-statusName map
	 */
	private void createContextMenu(LinkedHashMap<String, String> statusList) {
		// Always starts from a fresh menu holding only the "set status" item, so choices from an
		// earlier task never carry over.
		MenuItem subMenuItem = createEmptyMenu();

		ListGridRecord record = getSelectedRecord();
		TasksModel model = (TasksModel) record;

		// Expects a selected row. A task whose status has already changed keeps the "set status"
		// item with no choices.
		boolean statusChanged = model.getTaskInfo().isStatusChanged();
		if(statusChanged == true) {
			return;
		}
		
		for(Map.Entry<String, String> entry : statusList.entrySet()) {
			// Entries keep the map's insertion order. The status id is stored on the item and read
			// back on click, so {"s1":"Done"} makes an item "Done" that fires status id "s1".
			final MenuItem menuItem = new MenuItem(entry.getValue());
			menuItem.setAttribute("identifier", entry.getKey());
			statusMenuSubmenu.addItem(menuItem);
			menuItem.addClickHandler(new ClickHandler() {
				public void onClick(MenuItemClickEvent event) {
					String statusId = menuItem.getAttributeAsString("identifier");
					Services.getEventBus().fireEvent(new TaskContextMenuEvent(TasksGrid.this.eventIdentifier, statusId));
				}
			});
		}
		// The submenu is attached only after it is filled, and the menu is installed again.
		subMenuItem.setSubmenu(statusMenuSubmenu);
		setContextMenu(statusMenu);
	}

	
	private MenuItem createEmptyMenu() {
		statusMenu = new Menu();
		statusMenuSubmenu = new Menu();
		
		MenuItem subMenuItem = new MenuItem(Services.getTranslations().setStatus());
		statusMenu.addItem(subMenuItem);
		setContextMenu(statusMenu);
		
		return subMenuItem;
	}
	
	
	private void recordSelected(ListGridRecord record) {
		// Deselecting gives a null record, and then no event is fired.
		if(null != record) {
			TasksModel taskModel = (TasksModel) record;
	        TasksInfo taskInfo = taskModel.getTaskInfo();
	        Services.getEventBus().fireEvent(new TaskClickedEvent(eventIdentifier, taskInfo));
		}
	}
	
	
	private void setProperties() {
		setWidth100();
		setHeight100();
		setMargin(5);
		
		// Opens every group when the grid is grouped.
		setGroupStartOpen(GroupStartOpen.ALL);
	}
	
	
	private void createFields() {
		TreeGridField[] fields = fieldsController.createFields();
		setFields(fields);
	}

}
