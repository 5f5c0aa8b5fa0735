/*
 * Builds the planning tab's toolbar, a SmartGWT canvas whose buttons, filter list and popup menu
 * turn user actions into events on the shared event bus. Each event carries eventIdentifier, and
 * this toolbar's own bus handlers ignore events that carry another identifier. The constructor
 * sets layout, then builds the first-line form and the popup menu, then registers handlers that
 * switch the reload, delete, menu-button and "selected records" states as planning and document
 * selection change. The filter values arrive from the server asynchronously, and the rendering
 * submenu is rebuilt from script actions whenever a document change finds it empty.
 */
package com.velvilia.content.client.components.planning.planningtab;

import com.google.gwt.event.shared.GwtEvent;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.velvilia.content.client.components.documentsgrid.DocumentsGrid;
import com.velvilia.content.client.components.documentsgrid.DocumentsModel;
import com.velvilia.content.client.components.documentsgrid.events.DocumentChangeSelectionEvent;
import com.velvilia.content.client.components.documentsgrid.events.DocumentChangeSelectionHandler;
import com.velvilia.content.client.components.errorhandling.ErrorWindow;
import com.velvilia.content.client.components.mask.Mask;
import com.velvilia.content.client.components.menu.MenuUtils;
import com.velvilia.content.client.components.planning.briefing.toolbar.elements.factory.buttons.SaveAllButtonFactory;
import com.velvilia.content.client.components.planning.enums.SaveType;
import com.velvilia.content.client.components.planning.events.CheckPlannedBucketEvent;
import com.velvilia.content.client.components.planning.events.DeletePlanningButtonClickEvent;
import com.velvilia.content.client.components.planning.events.PlanningFilterChangedEvent;
import com.velvilia.content.client.components.planning.events.PlanningReloadEvent;
import com.velvilia.content.client.components.planning.events.PlanningRemovedRecordsEvent;
import com.velvilia.content.client.components.planning.events.PlanningRemovedRecordsHandler;
import com.velvilia.content.client.components.planning.events.PlanningSaveEvent;
import com.velvilia.content.client.components.planning.events.PlanningSavedEvent;
import com.velvilia.content.client.components.planning.events.PlanningSavedHandler;
import com.velvilia.content.client.components.planning.events.PlanningSelectionChangedEvent;
import com.velvilia.content.client.components.planning.events.PlanningSelectionChangedHandler;
import com.velvilia.content.client.components.planning.rendering.NewRenderingWindow;
import com.velvilia.content.client.components.planning.rendering.events.CloseRenderingWindowAfterDiscardEvent;
import com.velvilia.content.client.components.planning.rendering.events.CloseRenderingWindowAfterDiscardHandler;
import com.velvilia.content.client.components.planning.subplanning.event.CreateSubPlanningEvent;
import com.velvilia.content.client.components.planning.treegrid.PlanningsTreeGrid;
import com.velvilia.content.client.components.workflow.popupbuttonitem.PopupButtonWorkflowItem;
import com.velvilia.content.client.services.Services;
import com.velvilia.content.client.utils.ButtonUtils;
import com.velvilia.content.client.utils.Optional;
import com.velvilia.content.shared.actions.Action;
import com.velvilia.content.shared.config.PlanningConfig;
import com.velvilia.content.shared.config.PlanningConfiguration;
import com.velvilia.content.shared.constants.ConstantsLib;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.types.Overflow;
import com.smartgwt.client.util.BooleanCallback;
import com.smartgwt.client.util.SC;
import com.smartgwt.client.widgets.Canvas;
import com.smartgwt.client.widgets.form.DynamicForm;
import com.smartgwt.client.widgets.form.fields.ButtonItem;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.SelectItem;
import com.smartgwt.client.widgets.form.fields.events.ChangedEvent;
import com.smartgwt.client.widgets.form.fields.events.ChangedHandler;
import com.smartgwt.client.widgets.form.fields.events.ClickEvent;
import com.smartgwt.client.widgets.form.fields.events.ClickHandler;
import com.smartgwt.client.widgets.grid.ListGridRecord;
import com.smartgwt.client.widgets.menu.IconMenuButton;
import com.smartgwt.client.widgets.menu.Menu;
import com.smartgwt.client.widgets.menu.MenuItem;
import com.smartgwt.client.widgets.menu.events.MenuItemClickEvent;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 
 * Planning Toolbar 
 * 	  Includes buttons:
 *	  -> Reload button 
 *	  -> Save and save all buttons
 *	  -> Delete button
 *	  -> Filter (select list)
 *	  -> Rendering 
 *			-> Sub menus with rendering actions
 *
 */
public class PlanningToolbar extends Canvas {
	
	private ButtonItem reloadBtn;
	private ButtonItem deleteBtn;
	private SelectItem selectFilter;
	/**
	 * Stamped on every event this toolbar fires and compared with incoming events; handlers call
	 * eventIdentifier.equals(...), so a null value would throw when those events arrive.
	 */
	private String eventIdentifier;

	private IconMenuButton menuButton;
	private Menu menuRendering;

	/**
	 * Created disabled, then enabled only while the planning selection passed to setMenuItemStatus
	 * is non-null and non-empty.
	 */
	private MenuItem subSelectedRecordsItem;
	private PlanningsTreeGrid planningGrid;
	
	/**
	 * Constructor
	 * 
	 * @param eventIdentifier unique event identifier - used for event handlers
	 * @param planningGrid grid whose selection drives the delete button state
	 */
	public PlanningToolbar(String eventIdentifier, PlanningsTreeGrid planningGrid) {
		// Both fields are assigned before createComponents because the click handlers and the
		// asynchronous filter load read eventIdentifier.
		this.eventIdentifier = eventIdentifier;
		this.planningGrid = planningGrid;
		setProperties();
		createComponents();
		// Listeners go last because their handlers dereference reloadBtn, deleteBtn, menuRendering
		// and subSelectedRecordsItem, which only exist after createComponents.
		setEventListeners();
	}
	
	/**
	 * Returns at once; the select item has no values until onSuccess fills them. On failure the
	 * error window is shown and every mask is hidden, and the list stays unpopulated.
	 */
	private void getEntitiesTypes(final SelectItem selectItem) {
		Services.SERVICE.getBucketsEntities(ConstantsLib.getModelName(), false, new AsyncCallback<List<String>>() {
			
			@Override
			public void onSuccess(List<String> result) {
				populateSelectListWithFilterValues(selectItem, result);
			}
			
			@Override
			public void onFailure(Throwable caught) {
				ErrorWindow.showErrorWindow(caught);
				Mask.hideAllMask();
			}
		});
	}
	
	/**
	 * The LinkedHashMap keeps insertion order, so "All" comes first, followed by the server's
	 * order. For example, ["Article","Image"] gives all→All, Article→Article, Image→Image. A type
	 * name that repeats collapses into one entry, because the key is the name itself.
	 */
	private void populateSelectListWithFilterValues(SelectItem selectItem, List<String> result) {
		LinkedHashMap<String,String> dataMap = new LinkedHashMap<String, String>();
		dataMap.put("all", "All");
		for (String type : result) {
			dataMap.put(type, type);
		}
		
		selectItem.setValueMap(dataMap);
		
		//set value in filter from configuration file
		PlanningConfiguration config = PlanningConfig.getPlanningConfig();
		String filterValue = config.getPlanningTab().getDefaultFilterValue();
		selectItem.setValue(filterValue);
		// The default value is set in code rather than chosen by the user, so the filter event is
		// fired here explicitly to announce the initial filter to listeners with the same
		// identifier.
		Services.getEventBus().fireEvent(new PlanningFilterChangedEvent(filterValue, eventIdentifier), this);
	}
	
	private void setProperties() {
		setWidth100();
		setHeight(29);
		// Anything taller than the fixed 29 px height is clipped.
		setOverflow(Overflow.HIDDEN);
		setStyleName("_debug_style_name_planning_toolbar buttonItem grayBackground");
		setPadding(5);
	}

	/**
	 * Adds a click handler that passes only the event class on; onButtonClick builds the actual
	 * event instance.
	 */
	private void addEventListener(ButtonItem imgButton, final Class<? extends GwtEvent<?>> eventClass) {
		imgButton.addClickHandler(new ClickHandler() {

			@Override
			public void onClick(ClickEvent event) {
				onButtonClick(eventClass);
			}
			
		});
	}

	/**
	 * Only PlanningReloadEvent is mapped to an instance, built with this toolbar's identifier.
	 */
	private void onButtonClick(Class<? extends GwtEvent<?>> eventClass) {		
		GwtEvent<?> event = null;

		if (eventClass == PlanningReloadEvent.class) {
			event = new PlanningReloadEvent(eventIdentifier);
		} 

		Services.getEventBus().fireEvent(event, this);
	}

	private DynamicForm createFirstLine() {

		//save
		String urlSave = ConstantsLib.GLOBALS_SERVLET_URL + "images/toolbars/save.png";
		ButtonItem saveBtn = ButtonUtils.createClickableButton(urlSave, true);
		saveBtn.setDisabled(false);
		saveBtn.setPrompt(Services.getTranslations().save());
		saveBtn.addClickHandler(new ClickHandler() {

			@Override
			public void onClick(ClickEvent event) {				
				// SaveType.SELECTED marks this as a save of the selection, unlike save-all, which
				// goes through SaveAllButtonFactory.
				Services.getEventBus().fireEvent(new PlanningSaveEvent(eventIdentifier, SaveType.SELECTED), this);
			}
		});
		
		//saveAll
		ButtonItem saveAll = ButtonUtils.createClickableButton(ConstantsLib.GLOBALS_SERVLET_URL + "images/toolbars/saveAll.png", true);
		saveAll.setDisabled(false);
		saveAll.setPrompt(Services.getTranslations().saveAll());
		saveAll.addClickHandler(new ClickHandler() {

			@Override
			public void onClick(ClickEvent event) {
				// Save-all is handed to the factory with the identifier, so its behaviour is
				// defined there rather than by an event built here.
				SaveAllButtonFactory.onSaveAllClick(eventIdentifier);
			}
		});
		
		//reload
		String urlRefresh = ConstantsLib.GLOBALS_SERVLET_URL + "images/toolbars/refresh.png";
		reloadBtn = ButtonUtils.createClickableButton(urlRefresh, true);
		reloadBtn.setPrompt(Services.getTranslations().refresh());
		// The reload button gets two click handlers: this one fires PlanningReloadEvent, and the
		// next one resets the delete button and the check-planning item.
		addEventListener(reloadBtn, PlanningReloadEvent.class);
		reloadBtn.addClickHandler( new ClickHandler()  {
			@Override
			public void onClick(ClickEvent event) {
				setButtonAfterReload();
			} 
		});
		
		//delete
		String urlMinus = ConstantsLib.GLOBALS_SERVLET_URL + "images/minus.png";
		deleteBtn = ButtonUtils.createClickableButton(urlMinus,true);
		deleteBtn.setPrompt(Services.getTranslations().delete());
		deleteBtn.addClickHandler(new ClickHandler()  {
			@Override
			public void onClick(ClickEvent event) {	
				// SC.ask returns immediately and shows a confirmation; the delete event is fired
				// only from the callback, and only for an explicit yes.
				SC.ask(Services.getTranslations().delete(),Services.getTranslations().deleteDataQuestion() ,new BooleanCallback() {
	
					public void execute(Boolean value) {
						// value is null when the dialog is dismissed
						if(Boolean.TRUE.equals(value)){
							Services.getEventBus().fireEvent(new DeletePlanningButtonClickEvent(eventIdentifier), this);
						}
					}
				} );
			}
		});
		
		//filter
		selectFilter = createFilterSelectItem();
		selectFilter.addChangedHandler(new ChangedHandler() {
			public void onChanged(ChangedEvent event) {
				// The selected key is sent as a string, so choosing "All" sends "all", not the
				// display text.
				Services.getEventBus().fireEvent(new PlanningFilterChangedEvent(selectFilter.getValueAsString(), eventIdentifier), this);
			}
		});
		
		
		DynamicForm firstLine = new DynamicForm();
		firstLine.setWidth(250);
		firstLine.setAlign(Alignment.LEFT);
		firstLine.setCellPadding(2);
		firstLine.setNumCols(5);
		// Four 25 px columns hold the icon buttons in the order given to setFields, and "*" gives
		// the rest of the 250 px width to the filter.
		firstLine.setColWidths(new Object[]{"25","25","25","25","*"});
		firstLine.setFields(new FormItem[]{reloadBtn, saveBtn, saveAll, deleteBtn, selectFilter});
		firstLine.setHeight(25);
		
		return firstLine;
	}
	
	
	private SelectItem createFilterSelectItem() {
		SelectItem result = new SelectItem();
		result.setShowTitle(false);
		result.setPrompt(Services.getTranslations().entityIdentifierFilter());
		
		// Starts the asynchronous load, so the returned item is still empty when it is placed on
		// the form.
		getEntitiesTypes(result);
		return result;
	}


	private void createComponents() {
		DynamicForm line1 = createFirstLine();
		addChild(line1);

		// The popup menu is built before menuButton exists; onDocumentChanged checks menuButton
		// for null before using it.
		Menu menu = createPlanningMenuForPopupButton();
		menuButton = MenuUtils.createMenuButton(menu, "images/toolbars/exec.png" ,20); 		
		addChild(menuButton);	
	}

	private Menu createPlanningMenuForPopupButton(){

		Menu result = MenuUtils.createMenu(true);

		//sub menu rendering
		MenuItem renderingItem = createSubMenuRendering();

		//sub menu sub planning
		MenuItem subPlanningItem = createSubPlanningMenu();
		
		//sub menu check planning
		MenuItem checkPlanningItem = createSubCheckPlanningitem();

		List<MenuItem> items = new ArrayList<MenuItem>();
		items.add(renderingItem);
		items.add(subPlanningItem);
		items.add(checkPlanningItem);
		
		// The workflow submenu is appended last, and only for users with read right on document
		// status change or update right on workflow set.
		if (ConstantsLib.getApplicationData().getReadRight(ConstantsLib.ApplicationRights.DOCUMENT_CHANGE_STATUS) ||			
				ConstantsLib.getApplicationData().getUpdateRight(ConstantsLib.ApplicationRights.DOCUMENT_WORKFLOW_SET)) {
			//sub menu workflow
			MenuItem workflowSubItem = PopupButtonWorkflowItem.createWorkflowMenu(eventIdentifier);
			items.add(workflowSubItem);
		}
		
		result.setItems(items.toArray(new MenuItem[0]));
		return result;
	}

	private MenuItem createSubCheckPlanningitem() {
		MenuItem result = MenuUtils.createSubMenu(Services.getTranslations().checkPlanning(), null, 0, 0, null);
	
		Menu menuCheckPlanning = MenuUtils.createMenu(false);
		
		//subitem all records
		MenuItem subAllRecordsItem = MenuUtils.createSubMenu(Services.getTranslations().allRecords(), null, 0, 0, null);
		menuCheckPlanning.addItem(subAllRecordsItem);
		subAllRecordsItem.addClickHandler(new com.smartgwt.client.widgets.menu.events.ClickHandler() {
			public void onClick(MenuItemClickEvent event) {
				// The string argument tells the receiver to check all records; the sibling item
				// sends "selectedRecordsCheck".
				Services.getEventBus().fireEvent(new CheckPlannedBucketEvent(eventIdentifier, "allRecordsCheck"), this);
			}
		});
		
		//subitem selected records
		subSelectedRecordsItem = MenuUtils.createSubMenu(Services.getTranslations().selectedRecords(), null, 0, 0, null);
		// Starts disabled until a non-empty planning selection arrives through selectionChanged.
		subSelectedRecordsItem.setEnabled(false);		
		
		menuCheckPlanning.addItem(subSelectedRecordsItem);
		subSelectedRecordsItem.addClickHandler(new com.smartgwt.client.widgets.menu.events.ClickHandler() {
			public void onClick(MenuItemClickEvent event) {
				Services.getEventBus().fireEvent(new CheckPlannedBucketEvent(eventIdentifier, "selectedRecordsCheck"), this);
			}
		});
		
		result.setSubmenu(menuCheckPlanning);
		
		return result;
	}
	
	private MenuItem createSubPlanningMenu() {
		MenuItem result = MenuUtils.createSubMenu(Services.getTranslations().createSubPlanning(), null, 0, 0, null);

		Menu menuSubPlanning = MenuUtils.createMenu(false);

		MenuItem subItem = MenuUtils.createSubMenu(Services.getTranslations().createSubPlanning(), null, 0, 0, null);
		menuSubPlanning.addItem(subItem);

		subItem.addClickHandler(new com.smartgwt.client.widgets.menu.events.ClickHandler() {
			public void onClick(MenuItemClickEvent event) {
				Services.getEventBus().fireEvent(new CreateSubPlanningEvent(eventIdentifier), this);
			}
		});

		result.setSubmenu(menuSubPlanning);

		return result;
	}

	private MenuItem createSubMenuRendering() {
		MenuItem result = MenuUtils.createSubMenu(Services.getTranslations().rendering(), null, 0, 0, null);

		// menuRendering must be assigned before createSubItems, because that method adds the items
		// straight into this field.
		menuRendering = MenuUtils.createMenu(false);
		createSubItems();

		result.setSubmenu(menuRendering);

		return result;
	}

	private void createSubItems() {
		// When the action list is still null the menu stays empty; onDocumentChanged calls this
		// again while the menu has no items.
		List<Action> actions = Services.DATA_MODULES.getScriptsDataModule().getActions();
		
		if (actions != null) {
			for (Action action : actions) {
				MenuItem subItem = MenuUtils.createSubMenu(action.getName(), null, 0, 0, action);
				menuRendering.addItem(subItem);
				subItem.addClickHandler(new com.smartgwt.client.widgets.menu.events.ClickHandler() {
					public void onClick(MenuItemClickEvent event) {
						// The Action is read back from the clicked item's "object" attribute
						// instead of from the loop variable, and the window always opens with
						// active set to false.
						showRenderingWindow((Action) event.getItem().getAttributeAsObject("object"), false);
					}
				});
			}
		}
	}

	private void showRenderingWindow(Action action, boolean active) {
		// The document id is the first selected document's id, or "" when nothing is selected.
		NewRenderingWindow.showWindow(action, active, getDocumentId(), eventIdentifier);
	}

	// listeners
	private void setEventListeners() {
				
		// Handlers are registered on the application-wide bus, so each one first compares
		// identifiers before acting.
		Services.getEventBus().addHandler(PlanningSelectionChangedEvent.TYPE, new PlanningSelectionChangedHandler() {
			
			@Override
			public void onSelectionChanged(PlanningSelectionChangedEvent event) {
				if(event.getEventIdentifier().equals(eventIdentifier))
					selectionChanged(event.getSelectedRecords());
			}
		});
		
		Services.getEventBus().addHandler(DocumentChangeSelectionEvent.TYPE, new DocumentChangeSelectionHandler() {
			
			@Override
			public void onChangeAppDocument(DocumentChangeSelectionEvent event) {
				if(event.getEventIdentifier().equals(eventIdentifier))
					onDocumentChanged(event.getDocuments());
			}
		});
		
		Services.getEventBus().addHandler(PlanningSavedEvent.TYPE, new PlanningSavedHandler() {
			
			@Override
			public void onPlanningSavedEvent(PlanningSavedEvent event) {
				// A save for this toolbar's identifier re-enables reload.
				if(eventIdentifier.equals(event.getEventIdentifier()))
					setButtonStatus(reloadBtn, true);
			}
		});
		
		Services.getEventBus().addHandler(PlanningRemovedRecordsEvent.TYPE, new PlanningRemovedRecordsHandler() {
			
			@Override
			public void onPlanningRemovedRecordsEvent(
					PlanningRemovedRecordsEvent event) {
				// Once records are removed there is nothing selected to delete, so the delete
				// button is disabled.
				if(eventIdentifier.equals(event.getEventIdentifier()))
					setButtonStatus(deleteBtn, false);
			}
		});
		
		Services.getEventBus().addHandler(CloseRenderingWindowAfterDiscardEvent.TYPE, new CloseRenderingWindowAfterDiscardHandler() {

            @Override
            public void onCloseRenderingWindowAfterDiscardEvent(CloseRenderingWindowAfterDiscardEvent closeRenderingWindowAfterDiscardEvent) {
                if(eventIdentifier.equals(closeRenderingWindowAfterDiscardEvent.getEventIdentifier())) {
                	setButtonAfterReload();
                }
            }
        });
		
	}
	
	/**
	 * Converts the enabled flag to SmartGWT's disabled flag.
	 */
	private static void setButtonStatus(ButtonItem button, boolean enabled) {
		button.setDisabled(!enabled);
	}

	/**
	 * Reload follows the grid's current selection, while the menu button follows the event's list.
	 * For example, two selected documents enable reload but disable the menu button, which needs
	 * exactly one. With no selection, both reload and delete are disabled.
	 */
	private void onDocumentChanged(List<DocumentsModel> documents){
		if (!DocumentsGrid.getSelectedDocuments().isEmpty())
			reloadBtn.setDisabled(false);
		else {
			reloadBtn.setDisabled(true);
			deleteBtn.setDisabled(true);
		}
		
		if(menuButton != null){
			menuButton.setDisabled(documents.size() != 1);
		}
		
		// Retries building the rendering items if script actions were not yet available when the
		// menu was first built.
		if(menuRendering.getItems().length == 0) {
			createSubItems();
		}
	}

	private String getDocumentId() {
		String result = "";
		List<DocumentsModel> documents = DocumentsGrid.getSelectedDocuments();
		if (documents != null && !documents.isEmpty()) {
			DocumentsModel docModel = documents.get(0);
			result = docModel.getId();
		}

		return result;
	}

	
	/**
	 * Any selection event for this identifier enables delete, even an empty one, while the check
	 * item still depends on the list being non-empty.
	 */
	private void selectionChanged(List<ListGridRecord> selectedPlanning){
		setButtonStatus(deleteBtn, true);
		
		setMenuItemStatus(selectedPlanning);
	}
	
	/**
	 * Called on a reload click and after a rendering window is closed by discard; passing null
	 * disables the selected-records check.
	 */
	public void setButtonAfterReload() {
		setButtonStatus(deleteBtn, false);
		
		setMenuItemStatus(null);

	}
	
	private void setMenuItemStatus(List<ListGridRecord> selectedPlanning) {
		//check if selected records check is enabled
		subSelectedRecordsItem.setEnabled(null != selectedPlanning && !selectedPlanning.isEmpty());
	}
	
	/**
	 * The method initializes reload and delete button disable state
	 */
	public void initializeComponent() {

		// Optional.isNullOrEmpty treats null and empty alike, so reload starts disabled without a
		// document selection and delete starts disabled without a planning selection.
		reloadBtn.setDisabled(Optional.isNullOrEmpty(DocumentsGrid.getSelectedDocuments()));
		deleteBtn.setDisabled(Optional.isNullOrEmpty(planningGrid.getSelectedListGridRecords()));
	}

}
