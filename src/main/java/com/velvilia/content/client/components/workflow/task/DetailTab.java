/*
 * Shows the details of a task chosen elsewhere and lets the user move it to a next workflow step.
 * The tab listens on the shared event bus for task clicks, filter changes and context-menu step
 * choices, and acts only on events whose identifier equals its own eventIdentifier. A click stores
 * the TasksInfo and redraws the fields. If the task's status hasn't been changed yet, the next
 * steps are loaded from the service into the `status` select, together with a placeholder entry
 * that holds the current step. Saving calls changeStep with the selected step; on success it marks
 * the task changed, fires a StatusChangedEvent and updates the current-step field.
 */
package com.velvilia.content.client.components.workflow.task;

import com.google.gwt.user.client.rpc.AsyncCallback;
import com.velvilia.content.client.components.errorhandling.ErrorWindow;
import com.velvilia.content.client.components.mask.Mask;
import com.velvilia.content.client.components.pages.PagesPreview;
import com.velvilia.content.client.components.workflow.task.event.StatusChangedEvent;
import com.velvilia.content.client.components.workflow.task.event.TaskClickedEvent;
import com.velvilia.content.client.components.workflow.task.event.TaskClickedHandler;
import com.velvilia.content.client.components.workflow.task.event.TaskContextMenuEvent;
import com.velvilia.content.client.components.workflow.task.event.TaskContextMenuHandler;
import com.velvilia.content.client.components.workflow.task.event.TasksFilterChangedEvent;
import com.velvilia.content.client.components.workflow.task.event.TasksFilterChangedHandler;
import com.velvilia.content.client.components.workflow.task.event.TasksListStatusEvent;
import com.velvilia.content.client.services.Services;
import com.velvilia.content.client.utils.DynamicFormsUtils;
import com.velvilia.content.shared.GUID;
import com.velvilia.content.shared.constants.ConstantsLib;
import com.velvilia.content.shared.workflow.tasks.TasksInfo;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.types.TitleOrientation;
import com.smartgwt.client.util.SC;
import com.smartgwt.client.widgets.Canvas;
import com.smartgwt.client.widgets.ImgButton;
import com.smartgwt.client.widgets.Label;
import com.smartgwt.client.widgets.events.ClickEvent;
import com.smartgwt.client.widgets.events.ClickHandler;
import com.smartgwt.client.widgets.form.DynamicForm;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.SelectItem;
import com.smartgwt.client.widgets.form.fields.TextAreaItem;
import com.smartgwt.client.widgets.form.fields.TextItem;
import com.smartgwt.client.widgets.form.fields.events.ChangedEvent;
import com.smartgwt.client.widgets.form.fields.events.ChangedHandler;
import com.smartgwt.client.widgets.layout.HLayout;
import com.smartgwt.client.widgets.layout.Layout;
import com.smartgwt.client.widgets.layout.VLayout;
import com.smartgwt.client.widgets.tab.Tab;

import java.util.LinkedHashMap;
import java.util.Map;

public class DetailTab extends Tab {


	public static final String WHITE_COLOR = "#ffffff";
	/**
	 * Key of the placeholder entry that populateStepsList adds, labelled with the current step;
	 * save stays disabled while it is selected.
	 */
	private static final String DEFAULT_ITEM = "DEFAULT_SELECTION";
	/**
	 * Width in pixels of the page-preview column.
	 */
	private static final int LEFT_WIDTH = 160;

	/**
	 * Every bus event is compared with this, so several tabs can share one bus and react only to
	 * their own events.
	 */
	private String eventIdentifier;	
	private TextItem path;
	private HLayout previewAndDesctiptionLayout;
	private PagesPreview pagesPreview;
	private TextAreaItem description;
	private SelectItem status;
	/**
	 * Last clicked task; null until the first matching TaskClickedEvent, which is why refresh
	 * checks it.
	 */
	private TasksInfo taskInfo;
	/**
	 * Id of the object the shown task refers to, sent to changeStep; "" until a task is displayed.
	 */
	private String currentObjectId = "";
	private ImgButton refreshButton;
	private ImgButton saveButton;
	private Label documentName;
	/**
	 * Read-only field showing the current step label, separate from the `status` select that
	 * offers the next steps.
	 */
	private TextItem statusItem;
	private TextItem startDate;
	private TextItem endDate;
	private VLayout previewLayout;
	private VLayout descriptionPathLayout;

	public DetailTab(String eventIdentifier, String title, Label documentName) {
		super(title);
		this.eventIdentifier = eventIdentifier;
		this.documentName = documentName;
		createComponents();
		// Listeners are added after createComponents because they attach to saveButton,
		// refreshButton and status, which are created there.
		addEventListeners();
	}

	private ImgButton createToolbarButton(String imageSrc) {
		ImgButton result = new ImgButton();
		// Each button gets a unique name from GUID.get().
		result.setName(GUID.get());
		result.setWidth("26px");
		result.setHeight("26px");     
		result.setMargin(5);
		result.setSrc(imageSrc);
		result.setShowDown(false);
		result.setShowRollOver(false);
		result.setShowFocused(false);
		return result;
	}

	private void addEventListeners() {
		Services.getEventBus().addHandler(TaskClickedEvent.TYPE, new TaskClickedHandler() {
			@Override
			public void onTaskClickedEvent(TaskClickedEvent event) {
				if (eventIdentifier.equals(event.getEventIdentifier())) {	  
					taskInfo = event.getTaskInfo();	 
					// Passes null as the result; changeDisplayedTask only uses that argument in
					// its already-changed branch, where it is forwarded in TasksListStatusEvent.
					changeDisplayedTask(null);
				}
			}
		});    	
		Services.getEventBus().addHandler(TasksFilterChangedEvent.TYPE, new TasksFilterChangedHandler() {
			@Override
			public void onTasksFilterChangedEvent(TasksFilterChangedEvent event) {
				if (eventIdentifier.equals(event.getEventIdentifier())) {	    		  
					// A filter change empties the fields but keeps taskInfo, so refresh can redraw
					// the last task.
					clearComponents();
				}
			}
		});

		saveButton.addClickHandler(new ClickHandler() {
			public void onClick(ClickEvent event) {
				setNewStatus();
			}
		});

		refreshButton.addClickHandler(new ClickHandler() {
			public void onClick(ClickEvent event) {
				// Refresh does nothing until a task has been clicked.
				if (taskInfo != null) {
					changeDisplayedTask(null);
				}
			}
		});

		status.addChangedHandler(new ChangedHandler() {
			public void onChanged(ChangedEvent event) {
				// Choosing the placeholder entry disables save; any real next step enables it.
				if (status.getValueAsString().equals(DEFAULT_ITEM)) {
					saveButton.setDisabled(true);
				} else {
					saveButton.setDisabled(false);	
				}
			}
		});

		Services.getEventBus().addHandler(TaskContextMenuEvent.TYPE, new TaskContextMenuHandler() {
			@Override
			public void onTaskContextMenuEvent(TaskContextMenuEvent event) {
				// Context-menu choices apply only while the select is enabled. The chosen step is
				// set as the value and saved as if Save had been clicked.
				if( (eventIdentifier.equals(event.getEventIdentifier())) && (!status.isDisabled()) ){  		  
					status.setValue(event.getStatus());
					setNewStatus();
				}
			}
		});		
	}

	/**
	 * Replacing the value map with an empty one removes old next steps; taskInfo, currentObjectId
	 * and the preview are not touched.
	 */
	protected void clearComponents() {
		documentName.setContents("");
		documentName.setStyleName("");
		statusItem.clearValue();
		path.setValue("");
		description.setValue("");
		status.setValueMap(new LinkedHashMap<String, String>());
		status.setDefaultValue("");
		status.clearValue();   
		startDate.clearValue();
		endDate.clearValue();
	}

	protected void setNewStatus() {
		// A disabled select means there is no choice to save or a save is already running; both
		// controls are disabled before the call, so a second click can't send another request
		// until populateStepsList re-enables them.
		if(!status.isDisabled()) {
			status.setDisabled(true);
			saveButton.setDisabled(true);
			if(status.getValue() != null) {
				boolean isDocument = true;
				Services.SERVICE.changeStep(ConstantsLib.SESSION_ID,
						currentObjectId, 
						(String) status.getValue(),
						isDocument ,
						new AsyncCallback<Boolean>() {

							@Override
							public void onSuccess(Boolean result) {
								// On true, the task is marked changed so that showing it again
								// displays a fixed step instead of reloading next steps; the grid
								// gets the select's display label.
								if (result) {
									taskInfo.setStatusChanged(true);
									SC.say(Services.getTranslations().stepIsChanged());
									DetailTab.this.changeStepInGrid(currentObjectId, status.getDisplayValue());
								}
								else {
									SC.say(Services.getTranslations().cantChangeStep());
								}
							}

							@Override
							public void onFailure(Throwable caught) {
								ErrorWindow.showErrorWindow(caught);
								// Also hides any mask shown elsewhere, so the UI isn't left
								// blocked after the error.
								Mask.hideAllMask();
							}
						}); 
			}
			else {
				SC.say(Services.getTranslations().pleaseSelectNewStep());
			}

		}
	}

	protected void changeStepInGrid(String id, String statusName) {
		// Tagged with eventIdentifier so only listeners of the same view update the object's step,
		// then the current-step field shows the new name.
		Services.getEventBus().fireEvent(new StatusChangedEvent(eventIdentifier, id, statusName));
		statusItem.setValue(statusName);
	}

	protected void changeDisplayedTask(LinkedHashMap<String,String> result) {
		clearComponents();
		// Document tasks load the preview and add both columns; other objects clear the preview
		// and remove its column, leaving only path and description.
		if(taskInfo.getObjectType() == TasksInfo.ObjectType.DOCUMENT) {
			pagesPreview.loadDocument(taskInfo.getObjectId());
			previewAndDesctiptionLayout.addMember(previewLayout);
			previewAndDesctiptionLayout.addMember(descriptionPathLayout);
		} else {
			pagesPreview.clearComponents();
			if(previewAndDesctiptionLayout.hasMember(previewLayout))
				previewAndDesctiptionLayout.removeMember(previewLayout);
		}
		path.setDisabled(false);
		path.setValue(taskInfo.getDocumentPath());        
		documentName.setStyleName("personalizedHeader2");
		documentName.setContents(taskInfo.getObjectName());
		description.setDisabled(false);
		description.setValue(taskInfo.getDescription());
		currentObjectId = taskInfo.getObjectId();
		// Unchanged tasks load next steps asynchronously; changed tasks show the stored task name,
		// lock the select and forward the given result (null from both callers) in
		// TasksListStatusEvent.
		if(!taskInfo.isStatusChanged()) {		 
			loadNextSteps(taskInfo.getActionId(), taskInfo.getTaskName());	  
		} else {
			status.setDefaultValue(taskInfo.getTaskName());
			status.setDisabled(true);
			statusItem.setValue(taskInfo.getTaskName());
			startDate.setValue(taskInfo.getStartDate());
			endDate.setValue(taskInfo.getEndDate());
			Services.getEventBus().fireEvent(new TasksListStatusEvent(eventIdentifier, result));
		}
	}

	private void loadNextSteps(
			String actionId,
			String initialStep) {
		Services.SERVICE.getNextTasks(ConstantsLib.SESSION_ID, actionId, new AsyncCallback<Map<String, String>>() {

			@Override
			public void onSuccess(Map<String, String> result) {					
				// The cast keeps the service's entry order for the select; populateStepsList then
				// adds to this same map.
				DetailTab.this.populateStepsList(initialStep, (LinkedHashMap<String, String>)result);
			}

			@Override
			public void onFailure(Throwable caught) {
				ErrorWindow.showErrorWindow(caught);
				Mask.hideAllMask();		
			}

		});	
	}

	protected void populateStepsList(String initial, LinkedHashMap<String, String> result) {
		// The placeholder is added to the service's map itself, so the event fired below carries
		// it too; for example {"a2" -> "Review"} with initial "Draft" becomes {"a2" -> "Review",
		// DEFAULT_SELECTION -> "Draft"}.
		result.put(DEFAULT_ITEM, initial);
		status.setDisabled(false);
		// Save starts disabled because the default value below is the placeholder.
		saveButton.setDisabled(true);	
		status.clearValue();		
		status.setValueMap(result);
		status.setDefaultValue(DEFAULT_ITEM);
		// The select is enabled only when there is at least one real step besides the placeholder;
		// an empty service map leaves size 1 and keeps it disabled.
		status.setDisabled(!(result.size() > 1));
		statusItem.setValue(initial);
		startDate.setValue(taskInfo.getStartDate());
		endDate.setValue(taskInfo.getEndDate());

		// Listeners of the same identifier receive the full step map, including the placeholder.
		Services.getEventBus().fireEvent(new TasksListStatusEvent(eventIdentifier, result));
	}

	private HLayout createToolbar() {
		HLayout result = new HLayout();
		// Images are loaded relative to ConstantsLib.GLOBALS_SERVLET_URL.
		refreshButton = createToolbarButton(ConstantsLib.GLOBALS_SERVLET_URL + "images/toolbars/refresh.png");
		saveButton = createToolbarButton(ConstantsLib.GLOBALS_SERVLET_URL + "images/toolbars/save.png");
		result.addMember(refreshButton);
		result.addMember(saveButton);
		result.setPadding(5);
		result.setStyleName("grayBackground");
		return result;
	}

	private void createComponents() {
		Layout vLayout = new VLayout();
		vLayout.setWidth100();
		vLayout.setAutoHeight();
		vLayout.setAlign(Alignment.LEFT);
		// The toolbar is built first because createStatusLayout disables saveButton, which only
		// exists after createToolbar.
		HLayout toolbar = createToolbar();
		Canvas insideComponents = createInsideComponents();
		vLayout.addMember(toolbar);
		vLayout.addMember(insideComponents);
		setPane(vLayout);
	}

	private Canvas createInsideComponents() {
		VLayout result = new VLayout();
		result.setWidth100();
		result.setAutoHeight();
		// Must run before the addMember calls, since it assigns previewAndDesctiptionLayout and
		// the items it holds.
		createPreviewAndDesctiptionLayout();
		Canvas statusLayout = createStatusLayout();
		HLayout dateLayout = createDateLayout();
		result.addMember(statusLayout);
		result.addMember(dateLayout);
		result.addMember(previewAndDesctiptionLayout);
		return result;
	}

	private HLayout createDateLayout() {
		HLayout layout = createHLayout(WHITE_COLOR, "100%", "30px", 10, 0, Alignment.LEFT);
		layout.setMinWidth(240);

		// create the start date field
		startDate = DynamicFormsUtils.createTextItem("", true, TitleOrientation.TOP, Services.getTranslations().startDate(), "50%");
		startDate.setTitleStyle("formUpLabel");
		startDate.setDisabled(true);

		// create the end date field
		endDate = DynamicFormsUtils.createTextItem("", true, TitleOrientation.TOP, Services.getTranslations().endDate(), "50%");
		endDate.setTitleStyle("formUpLabel");
		endDate.setDisabled(true);

		layout.addMember(pack(startDate));
		layout.addMember(pack(endDate));
		return layout;
	}

	private HLayout createStatusLayout() {
		HLayout layout = createHLayout(WHITE_COLOR, "100%", "30px", 10, 0, Alignment.LEFT);
		layout.setMinWidth(240);
		statusItem = DynamicFormsUtils.createTextItem("", true, TitleOrientation.TOP, Services.getTranslations().currrentWorkflowStep(), "50%");
		statusItem.setTitleStyle("formUpLabel");
		statusItem.setDisabled(true);

		status = DynamicFormsUtils.createSelectItem(true, TitleOrientation.TOP, Services.getTranslations().nextWorkflowStep(), "50%");
		status.setTitleStyle("formUpLabel");
		status.setDisabled(true);
		// Save starts disabled along with the select until next steps are loaded.
		saveButton.setDisabled(true);	
		layout.addMember(pack(statusItem));
		layout.addMember(pack(status));
		return layout;
	}	

	private void createPreviewAndDesctiptionLayout() {
		previewAndDesctiptionLayout = createHLayout(WHITE_COLOR, "100%", "300px", 10, 0, Alignment.LEFT);
		previewLayout = new VLayout();
		previewLayout.setWidth(LEFT_WIDTH);
		previewLayout.setMinWidth(150);
		previewLayout.setHeight(300);
		previewLayout.setAlign(Alignment.LEFT);
		pagesPreview = new PagesPreview(eventIdentifier);
		previewLayout.addMember(pagesPreview);
		descriptionPathLayout = new VLayout();//path and description layout
		descriptionPathLayout.setWidth100();
		descriptionPathLayout.setAlign(Alignment.LEFT);
		path = DynamicFormsUtils.createTextItem("", true, TitleOrientation.TOP, Services.getTranslations().path(), "100%");
		path.setTitleStyle("formUpLabel");
		path.setDisabled(true);
		description = new TextAreaItem();
		description.setTitle(Services.getTranslations().description());
		description.setTitleOrientation(TitleOrientation.TOP);
		description.setTitleStyle("formUpLabel");
		description.setHeight(220);
		description.setDisabled(true);
		descriptionPathLayout.addMember(pack(path));
		descriptionPathLayout.addMember(pack(description));
		previewAndDesctiptionLayout.addMember(previewLayout);
		previewAndDesctiptionLayout.addMember(descriptionPathLayout);
	}    

	/**
	 * Wraps one item in its own one-column form so that form items can sit inside plain layouts;
	 * the item's width is forced to 100% of that form.
	 */
	private DynamicForm pack(FormItem item) {
		DynamicForm newForm = new DynamicForm();
		item.setWidth("100%");
		newForm.setFields(item);
		newForm.setAlign(Alignment.LEFT);
		newForm.setWidth100();
		newForm.setNumCols(1);
		newForm.setTitleSuffix("");
		return newForm;
	}    

	private HLayout createHLayout(String backgroundColor, String width, String height,
			int padding, int margin, Alignment alignment) {
		HLayout result = new HLayout();
		result.setBackgroundColor(backgroundColor);
		result.setWidth(width);
		result.setHeight(height);
		result.setMargin(margin);
		result.setPadding(padding);
		result.setAlign(alignment);
		return result;
	}
}
