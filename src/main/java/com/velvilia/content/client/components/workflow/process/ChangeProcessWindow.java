package com.velvilia.content.client.components.workflow.process;

import com.google.gwt.user.client.rpc.AsyncCallback;
import com.velvilia.content.client.components.basecomponents.textbutton.ICustomButton;
import com.velvilia.content.client.components.documentsgrid.DocumentsModel;
import com.velvilia.content.client.components.errorhandling.ErrorWindow;
import com.velvilia.content.client.components.workflow.task.utils.SendWorkflowChangedEventParams;
import com.velvilia.content.client.components.workflow.task.utils.WorkflowGUIUtils;
import com.velvilia.content.client.services.Services;
import com.velvilia.content.client.utils.ButtonUtils;
import com.velvilia.content.client.utils.DynamicFormsUtils;
import com.velvilia.content.client.utils.Optional;
import com.velvilia.content.shared.constants.ConstantsLib;
import com.velvilia.content.shared.workflow.WorkflowStatus;
import com.velvilia.content.shared.workflow.workflow.WorkflowInfoWithFirstStepName;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.types.Overflow;
import com.smartgwt.client.types.TitleOrientation;
import com.smartgwt.client.widgets.Canvas;
import com.smartgwt.client.widgets.Window;
import com.smartgwt.client.widgets.events.ClickEvent;
import com.smartgwt.client.widgets.events.ClickHandler;
import com.smartgwt.client.widgets.form.DynamicForm;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.SelectItem;
import com.smartgwt.client.widgets.form.fields.TextItem;
import com.smartgwt.client.widgets.form.fields.events.ChangedEvent;
import com.smartgwt.client.widgets.form.fields.events.ChangedHandler;
import com.smartgwt.client.widgets.layout.HLayout;
import com.smartgwt.client.widgets.layout.VLayout;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 
 * <!-- type -->
 * <p>
 * New window which contains nessasary UI components like select boxes /map of
 * workflows:workflow names to list if first steps(ids);/ , TextBox for current
 * TODO
 * 
 */
public class ChangeProcessWindow extends Window {

	// map of workflows map<workflow_id, workflow_object (from workflow
	// package)>
	private Map<String, WorkflowInfoWithFirstStepName> processes = new HashMap<>();

	/**
	 * Kept as given by the caller; document ids are taken from it only when OK is clicked.
	 */
	private List<DocumentsModel> documents;

	// select box with workflows
	private SelectItem processItem;

	// text item showing the first step of the selected process
	private TextItem taskItem;

	/**
	 * Passed on unchanged as the event identifier of the workflow changed event sent after a
	 * successful call.
	 */
	private String eventIdentifier;
	
	/**
	 * Constructor
	 *
	 * @param identifier: identifier
	 */
	public ChangeProcessWindow(String identifier, List<DocumentsModel> documents) {

		this.eventIdentifier = identifier;
		this.documents = documents;
		// set properties
		setProperties();

		
		//create components
		createComponents();
		
		// Loading must come after createComponents, because onDataLoaded fills processItem.
		loadData();

	}

	/**
	 * Method to load data
	 */
	private void loadData() {
	
		Services.SERVICE.getDocumentProcesses(ConstantsLib.SESSION_ID, new AsyncCallback<List<WorkflowInfoWithFirstStepName>>() {

			@Override
			public void onSuccess(List<WorkflowInfoWithFirstStepName> processes) {
				onDataLoaded(processes);	
			}

			@Override
			public void onFailure(Throwable exception) {
				// Throw error window
				ErrorWindow.showErrorWindow(exception);				
			}
		});
		
	}

	/**
	 * Method after data is loaded
	 *
	 * @param processes : processes
	 */
	private void onDataLoaded(List<WorkflowInfoWithFirstStepName> processes) {
		// A null list leaves the select box empty, and no message is shown.
		if(processes != null){
			// A LinkedHashMap keeps the server's order in the drop-down; with duplicate ids the
			// later entry wins in both maps.
			Map<String, String> selectItemDataProvider = new LinkedHashMap<>();
			for(WorkflowInfoWithFirstStepName workflowInfo : processes){
				selectItemDataProvider.put(workflowInfo.getId(), workflowInfo.getName());
				this.processes.put(workflowInfo.getId(), workflowInfo);
			}
			
			// The cast only holds because selectItemDataProvider is created as a LinkedHashMap
			// above.
			this.processItem.setValueMap((LinkedHashMap) selectItemDataProvider);
		}		
	}

	/**
	 * Method create components
	 */
	private void createComponents() {

		ICustomButton okButton = createOkButton();
		
		// cancel button
		ICustomButton cancelButton = ButtonUtils.createCloseButton(this);

		
		// process combo box
		processItem = createProcessItem();

		// task item
		taskItem = createTaskItem();
		
		
		HLayout hLayout = createHLayout(okButton, cancelButton);

		// create form
		DynamicForm form = createForm();
		

		VLayout vLayout = createVLayout(form, hLayout);
		
		addItem(vLayout);
		

	}

	/**
	 * Method set properties
	 */
	private void setProperties() {
		setIsModal(true);
		setTitle(Services.getTranslations().newWorkflow());
		setHeight(170);
		setWidth(350);
		setMinHeight(150);
		setMinWidth(300);
		setCanDragResize(true);
		centerInPage();
		setShowMinimizeButton(false);
		setCanDragReposition(true);
		setOverflow(Overflow.HIDDEN);
	}

	/**
	 * Method to create task item
	 *
	 * @return task item
	 */
	private TextItem createTaskItem() {
		// The width is the window width minus 11, for example 350 - 11 = 339; it is read once, so
		// setProperties must run before this.
		TextItem result = DynamicFormsUtils.createTextItem("", true, TitleOrientation.TOP, Services.getTranslations().todo(), String.valueOf((getWidth().intValue() - 11)));
		// The field is read-only and disabled because it only shows the first step of the chosen
		// process.
		result.setAttribute("readOnly", true);
		result.disable();
		return result;
		
	}
	
	

	/**
	 * Method to create form with items
	 *
	 * @return form
	 */
	private DynamicForm createForm() {
		DynamicForm result = DynamicFormsUtils.createForm("100%", "100%", 1, "*");
		result.setItems(processItem, taskItem);
		result.setTitleSuffix("");
		return result;
	}

	/**
	 * Method to create processItem
	 *
	 * @return process item
	 */
	private SelectItem  createProcessItem() {
		// Uses the same width rule as the task item: window width minus 11.
		SelectItem result = DynamicFormsUtils.createSelectItem(true, TitleOrientation.TOP, Services.getTranslations().process(), String.valueOf((getWidth().intValue() - 11)));
		result.addChangedHandler(new ChangedHandler() {
			
			@Override
			public void onChanged(ChangedEvent event) {
				
				// Stores the chosen process; a value with no matching entry gives null and an
				// empty task field.
				todo = processes.get(event.getValue());
				setTaskItemValue(todo != null ? todo.getFirstStepName() : "");
		        
			}
		});
		return result;
	}
	/**
	 * Set only by the process change handler, so it stays null until a process is picked.
	 */
	protected WorkflowInfoWithFirstStepName todo;

	/**
	 * Method to set value to the task item
	 *
	 * @param firstStepName: name of the first step
	 */
	private void setTaskItemValue(String firstStepName) {
		taskItem.setValue(firstStepName);
	}

	/**
	 * Method to create v-layout containing form and button layout
	 *
	 * @param form : form
	 * @param hLayout : button layout
	 * @return vertical layout
	 */
	private VLayout createVLayout(DynamicForm form, HLayout hLayout) {
		VLayout result = new VLayout();
		result.setWidth100();
		result.setHeight100();
		
		result.setMembers(form, hLayout);
		return result;		
		
	}

	/**
	 * Method create layout containing ok and cancel button
	 *
	 * @param okButton : ok button 
	 * @param cancelButton : cancel button
	 * @return horizontal layout
	 */
	private HLayout createHLayout(ICustomButton okButton, ICustomButton cancelButton) {
		HLayout result = new HLayout();
		result.setAlign(Alignment.CENTER);

		result.setWidth100();
		result.setHeight("*");
		result.setMembersMargin(10);
		result.setMargin(10);

		result.setMembers(okButton, cancelButton);
		return result;
	}

	/**
	 * Method create ok button with click handler
	 *
	 * @return ok button
	 */
	private ICustomButton createOkButton() {
		ICustomButton okBtn = new ICustomButton(false);
		okBtn.setTitle(Services.getTranslations().ok());
		okBtn.addClickHandler(new ClickHandler() {
			@Override
			public void onClick(ClickEvent event) {
				// server communication
				setDocumentsProcess();
			}
		});
		return okBtn;
	}


	/**
	 * Method sets process for documents
	 */
	private void setDocumentsProcess() {

		List<String> documentIds = WorkflowGUIUtils.getDocumentsIds(documents);
		// This is null if no process is picked, and it is sent to the server as is.
		final String processId = (String) processItem.getValue();

		Services.SERVICE.setWorkflowProcessForDocuments(ConstantsLib.SESSION_ID, documentIds, processId, new AsyncCallback<List<WorkflowStatus>>() {

			@Override
			public void onSuccess(List<WorkflowStatus> result) {
				onSetDocumentProcess(documentIds, processId, result);
			}

			@Override
			public void onFailure(Throwable caught) {
				//Throw error window
				ErrorWindow.showErrorWindow(caught);				
			}
		});
		
	}

	/**
	 * Method called after new document process is set
	 *
	 * @param documentIds : documents ids
	 * @param processId : process id
	 * @param result : result list
	 */
	private void onSetDocumentProcess(List<String> documentIds, final String processId, List<WorkflowStatus> result) {
		// A null or empty result means every document was updated, so the window closes; otherwise
		// the errors are listed and this window stays open.
		if(Optional.isNullOrEmpty(result)){
			//close the window
			closeWindow();
		}else{
			ChangeProcessOrTaskErrorWindow.showWindow(result);
		}
		// The event is sent even when errors came back, with the result included; no event is sent
		// if no process was ever picked.
		if(todo != null){

				// The documents' new status is the first step of the chosen process.
				String statusId =  todo.getFirstStepId();
				String status = todo.getFirstStepName();
				String process = todo.getName();

				SendWorkflowChangedEventParams parameters = new SendWorkflowChangedEventParams().setEventIdentifier(eventIdentifier).setResult(result).setDocumentIds(documentIds).setStatusId(statusId).setStatusLabel(status).setProcessId(processId).setProcessLabel(process);
				
				// The status colour is looked up before the event is fired, because the event
				// carries a colour.
				WorkflowGUIUtils.getStatusColorAndSendWorkflowChangedEvent(parameters);

		}
	}

	/**
	 * Method close window
	 */
	private void closeWindow() {
		destroy();		
	}

}
