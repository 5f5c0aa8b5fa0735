/*
 * Modal, resizable window where the user picks workflow steps from a lazily loaded tree, can mark
 * them as excluded, and gets the choice back through WorkflowWindowClosedNotify. showDialog resets
 * the checkbox, the OK button and the tree, then loads the first level. OK and Cancel both notify
 * the listener, reset the tree's last node to the root and hide the window without destroying it,
 * so one instance can be shown again.
 */
package com.velvilia.content.client.components.workflow.task.dialog;

import com.velvilia.content.client.components.basecomponents.textbutton.ICustomButton;
import com.velvilia.content.client.components.workflow.task.dialog.tree.WorkflowTree;
import com.velvilia.content.client.components.workflow.task.dialog.tree.WorkflowTreeFieldsController;
import com.velvilia.content.client.components.workflow.task.dialog.tree.WorkflowTreeNode;
import com.velvilia.content.client.services.Services;
import com.velvilia.content.shared.fieldscontroller.FieldsController;
import com.velvilia.content.shared.workflow.workflow.WorkflowInfo;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.types.SelectionStyle;
import com.smartgwt.client.widgets.Canvas;
import com.smartgwt.client.widgets.IButton;
import com.smartgwt.client.widgets.Window;
import com.smartgwt.client.widgets.events.ClickEvent;
import com.smartgwt.client.widgets.events.ClickHandler;
import com.smartgwt.client.widgets.form.DynamicForm;
import com.smartgwt.client.widgets.form.fields.CheckboxItem;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridRecord;
import com.smartgwt.client.widgets.grid.events.RecordClickEvent;
import com.smartgwt.client.widgets.grid.events.RecordClickHandler;
import com.smartgwt.client.widgets.layout.HLayout;
import com.smartgwt.client.widgets.layout.VLayout;

import java.util.LinkedList;
import java.util.List;

public class WorkflowStepDialog extends Window {
	
	private IButton cancelButton;
	private IButton okButton;
	private HLayout buttonsLayout;
	private WorkflowTree workflowTree;
	private CheckboxItem exludeChecbox;
	private DynamicForm excludeForm;
	private WorkflowWindowClosedNotify notified;
	/**
	 * When false, a selection that contains any node of type "process" keeps OK disabled.
	 */
	boolean processCanBeSelected;
	private String eventIdentifier;
	
	public WorkflowStepDialog(WorkflowWindowClosedNotify notified, boolean processCanBeSelected, String eventIdentifier) {
		this.notified = notified;
		this.processCanBeSelected = processCanBeSelected;
		this.eventIdentifier = eventIdentifier;
		setPoperties();
		createComponents();
	}
	
	public void setMultiSelection(boolean multiSelection) {
		SelectionStyle selectionStyle = multiSelection ? SelectionStyle.MULTIPLE : SelectionStyle.SINGLE;
		workflowTree.setSelectionType(selectionStyle);
	}
	
	private void setPoperties() {
		setWidth(400);
		setHeight(550);
		setTitle(Services.getTranslations().workflowStep());
		setIsModal(true);
		centerInPage();
		setCanDragReposition(true);
		setShowMinimizeButton(false);
		setShowCloseButton(false);
		setCanDragResize(true);
	}
	/**
	 * The buttons are built before buttonsLayout adds them, and okButton must exist before the
	 * tree's click handler first runs. Every part must exist before createVerticalLayout places
	 * it.
	 */
	private void createComponents() {
		createCancelButton();
		createOkButton();
		createButtonsLayout();
		createTreeGrid();
		createExludeChecbox();
		createExludeForm();
		createVerticalLayout();
	}
	
	/**
	 * Fetches the children of the given process id; showDialog passes an empty string for the
	 * first level.
	 */
	public void loadData(String processId) {
		workflowTree.loadData(processId);
	}
	
	private void createTreeGrid() {
		FieldsController fieldsController = new WorkflowTreeFieldsController();
		workflowTree = new WorkflowTree(fieldsController, eventIdentifier);
		workflowTree.addRecordClickHandler(new RecordClickHandler() {
			@Override
			public void onRecordClick(RecordClickEvent event) {
				onWorkflowClick();
			}
		});
		addChild(workflowTree);
	}
	
	/**
	 * If processes may be chosen, OK is enabled whenever a record is selected. Otherwise OK is
	 * disabled if any selected record has type "process". For example, selecting a step together
	 * with a process disables it. With no selected record in that branch, the button keeps its
	 * previous state.
	 */
	protected void onWorkflowClick() {
		WorkflowTreeNode node = (WorkflowTreeNode) workflowTree.getSelectedRecord();
		if (processCanBeSelected) {
			okButton.setDisabled(node == null);
		} else {
			boolean processSelected = false;
			for (ListGridRecord record : workflowTree.getSelectedRecords()) {
				if (((WorkflowTreeNode) record).getType().equals("process")) {
					processSelected = true;
				}
			}
			if (node != null) {
				okButton.setDisabled(processSelected);
			}
		}
	}
	
	private void createCancelButton() {
		cancelButton = new ICustomButton(false);
		cancelButton.setTitle(Services.getTranslations().cancel());
		cancelButton.addClickHandler(new ClickHandler() {
			
			@Override
			public void onClick(ClickEvent event) {
				// Cancel reports a null list and an exclude value of false.
				closeDialog(null, false);
			}
		});
	}
	
	private void createOkButton() {
		okButton = new ICustomButton(false);
		okButton.setTitle(Services.getTranslations().ok());
		// Starts disabled until onWorkflowClick sees an acceptable selection.
		okButton.setDisabled(true);
		okButton.addClickHandler(new ClickHandler() {
			@Override
			public void onClick(ClickEvent event) {
				onOKClick();
			}
		});
	}
	
	/**
	 * Takes the WorkflowInfo from each selected node, sets the exclude checkbox value on it with
	 * setNotStatus, and reports the list with the same flag. With nothing selected, the listener
	 * gets an empty list rather than null.
	 */
	private void onOKClick() {
		List<WorkflowInfo> listWorkflowInfo = new LinkedList<WorkflowInfo>();
		boolean notStatus = exludeChecbox.getValueAsBoolean();
		
		ListGridRecord[] nodes = workflowTree.getSelectedRecords();
		
		for (ListGridRecord listGridRecord : nodes) {
			WorkflowTreeNode treenode = (WorkflowTreeNode) listGridRecord;
			
			if (treenode != null) {
				WorkflowInfo workflow = treenode.getWorkflowInfo();
				workflow.setNotStatus(notStatus);
				listWorkflowInfo.add(workflow);
			}
		}
		
		closeDialog(listWorkflowInfo, notStatus);
	}
	
	/**
	 * Notifies the listener first. It then points the tree's last node back at the root, so the
	 * next load attaches under the root, and hides the window.
	 */
	private void closeDialog(List<WorkflowInfo> workflow, boolean excludeValue) {
		notified.onDialogClosed(workflow, excludeValue);
		workflowTree.onCloseComponent();
		hide();
	}
	
	private void createButtonsLayout() {
		buttonsLayout = new HLayout();
		buttonsLayout.setWidth100();
		buttonsLayout.setHeight("*");
		buttonsLayout.setMargin(10);
		buttonsLayout.setMembersMargin(10);
		buttonsLayout.setAlign(Alignment.RIGHT);
		
		buttonsLayout.addMember(okButton);
		buttonsLayout.addMember(cancelButton);
	}
	
	private void createExludeChecbox() {
		exludeChecbox = new CheckboxItem();
		exludeChecbox.setTitle(Services.getTranslations().exclude());
	}
	
	private void createExludeForm() {
		excludeForm = new DynamicForm();
		excludeForm.setWidth100();
		excludeForm.setHeight("*");
		excludeForm.setNumCols(2);
		excludeForm.setColWidths(0, "*");
		excludeForm.setAlign(Alignment.LEFT);
		excludeForm.setItems(exludeChecbox);
	}
	
	private void createVerticalLayout() {
		VLayout layout = new VLayout();
		layout.setWidth100();
		layout.setHeight100();
		layout.setMargin(10);
		// Member order sets the vertical order: the tree, then the exclude form, then the buttons.
		layout.setMembers(workflowTree, excludeForm, buttonsLayout);
		addItem(layout);
	}
	
	public void clearTree() {
		workflowTree.clearTree();
	}
	
	/**
	 * Clears the state left from the last use before showing the window, then requests the first
	 * level. The tree fills in when the service replies.
	 */
	public void showDialog() {
		exludeChecbox.setValue(false);
		okButton.setDisabled(true);
		clearTree();
		show();
		loadData("");
	}
	
	public CheckboxItem getExludeChecbox() {
		return exludeChecbox;
	}
	
}
