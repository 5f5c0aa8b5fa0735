package com.velvilia.content.client.components.details;

import com.google.gwt.user.client.rpc.AsyncCallback;
import com.velvilia.content.client.cache.EntitiesNamesCache;
import com.velvilia.content.client.components.dataprovidercombo.DataFromDataProviderAddedToGridEvent;
import com.velvilia.content.client.components.dataprovidercombo.DataFromDataProviderAddedToGridHandler;
import com.velvilia.content.client.components.dataprovidercombo.DataProviderCombo;
import com.velvilia.content.client.components.details.events.EntityTypeCheckboxChangedEvent;
import com.velvilia.content.client.components.entitycombobox.EntityType;
import com.velvilia.content.client.components.entitycombobox.events.EntitySelectionChangedEvent;
import com.velvilia.content.client.components.entitycombobox.events.EntitySelectionChangedHandler;
import com.velvilia.content.client.components.errorhandling.ErrorWindow;
import com.velvilia.content.client.components.mask.Mask;
import com.velvilia.content.client.components.menu.MenuUtils;
import com.velvilia.content.client.components.planning.events.PlanningReloadEvent;
import com.velvilia.content.client.components.planning.events.PlanningReloadHandler;
import com.velvilia.content.client.components.planning.events.PlanningSelectionChangedEvent;
import com.velvilia.content.client.components.planning.events.PlanningSelectionChangedHandler;
import com.velvilia.content.client.events.BucketsTreeSelectionChangedEvent;
import com.velvilia.content.client.events.BucketsTreeSelectionChangedHandler;
import com.velvilia.content.client.services.Services;
import com.velvilia.content.client.utils.ClientUtils;
import com.velvilia.content.client.utils.DynamicFormsUtils;
import com.velvilia.content.shared.bucket.Bucket;
import com.velvilia.content.shared.config.TabConfig;
import com.velvilia.content.shared.constants.ConstantsLib;
import com.velvilia.content.shared.dataprovider.DataProviders;
import com.velvilia.content.shared.entities.Entity;
import com.velvilia.content.shared.entities.EntityComparator;
import com.smartgwt.client.types.TitleOrientation;
import com.smartgwt.client.util.BooleanCallback;
import com.smartgwt.client.util.SC;
import com.smartgwt.client.widgets.form.DynamicForm;
import com.smartgwt.client.widgets.form.fields.ButtonItem;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.SelectItem;
import com.smartgwt.client.widgets.form.fields.events.ChangedEvent;
import com.smartgwt.client.widgets.form.fields.events.ChangedHandler;
import com.smartgwt.client.widgets.form.fields.events.ClickEvent;
import com.smartgwt.client.widgets.form.fields.events.ClickHandler;
import com.smartgwt.client.widgets.grid.ListGrid;
import com.smartgwt.client.widgets.grid.ListGridRecord;
import com.smartgwt.client.widgets.layout.HLayout;
import com.smartgwt.client.widgets.menu.IconMenuButton;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public abstract class GenericToolbar extends HLayout implements DetailToolbar {

	private static final int TOOLBAR_HEIGHT = 30;

	private EntityType entityType;
	private EntityTypeCheckboxChangedEvent.EntityEventType entityEventType;
	private String eventIdentifier;
	private DataProviders dataProviders;
	private ButtonItem addButton;
	private ButtonItem buttonEdit;
	private LinkedHashMap<String, String> valueMap;
	private Bucket lastSelectedBucket;
	private DataProviderCombo dataProviderCombo;
	private SelectItem entityFilter;
	private ButtonItem buttonDelete;
	private TabConfig tabConfig;
	private SelectedObjects selectedObjects;

	private List<Entity> dataProvidersEntities;

	private List<Entity> loadedEntities;

	/**
	 * GenericToolbar constructor

	 * @param entityType
	 * 
	 * @param entityEventType
	 * 
	 * @param eventIdentifier
	 * 
	 * @param tabConfig
	 * 
	 * @param selectedObjects
	 * 
	 */
	public GenericToolbar(EntityType entityType,
			EntityTypeCheckboxChangedEvent.EntityEventType entityEventType,
			String eventIdentifier, TabConfig tabConfig,
			SelectedObjects selectedObjects) {
		super();
		this.entityType = entityType;
		this.entityEventType = entityEventType;
		this.eventIdentifier = eventIdentifier;
		this.tabConfig = tabConfig;
		// Without a tab config there are no data providers, no popup button, and all three edit
		// buttons are shown.
		this.dataProviders = tabConfig != null ? tabConfig.getDataProviders()
				: null;
		this.selectedObjects = selectedObjects;
		dataProvidersEntities = new ArrayList<Entity>();
		setProperties();
		createComponents();
	}

	/**
	 * Set properties for component
	 */
	private void setProperties() {
		setWidth100();
		setStyleName("grayBackground");
		setHeight(TOOLBAR_HEIGHT);
		setMembersMargin(6);
	}

	/**
	 * Create components by different methods
	 */
	private void createComponents() {

		// Members are added in call order, which sets their left-to-right order in the layout:
		// button form, entity filter, data provider combo, popup button.
		createButtons();

		createSelectItem();

		createDataProviderItem();

		createPopupButton();

	}

	private void createPopupButton() {
		if (tabConfig != null
				&& tabConfig.getPopupButton() != null
				&& tabConfig.getPopupButton().getMenus() != null) {
			IconMenuButton button = MenuUtils.createMenuButton(tabConfig
					.getPopupButton().getMenus(), tabConfig.getPopupButton()
					.getIcon(), 24, selectedObjects, eventIdentifier);
			addMember(button);

		}

	}

	private void createButtons() {
		ButtonsInfo info = new ButtonsInfo();
		// getColumns only counts the entries that getButtons returns, so it can run before the
		// buttons exist. setItems must come after the three create calls because getButtons reads
		// the button fields.
		DynamicForm form = DynamicFormsUtils.createForm("50", "*",
				info.getColCount(), info.getColumns());
		createAddButton();
		createEditButton();
		createDelButton();
		// Buttons are placed in the order add, edit, delete, and all of them start disabled. Only
		// the event handlers enable them.
		form.setItems(info.getButtons().toArray(new ButtonItem[] {}));
		addMember(form);

	}

	/**
	 * Create button for deleting data
	 */
	private void createDelButton() {
		String imgPath = ConstantsLib.GLOBALS_SERVLET_URL + "images/minus.png";
		buttonDelete = DynamicFormsUtils.createButtonItem(imgPath,
				"_debug_style_name_details_button_del");
		buttonDelete.addClickHandler(new ClickHandler() {
			@Override
			public void onClick(ClickEvent event) {

				askAboutDelete();

			}
		});
		buttonDelete.setDisabled(true);

	}

	/**
	 * Create button for edit data
	 */
	private void createEditButton() {
		String imgPath = ConstantsLib.GLOBALS_SERVLET_URL + "images/edit.png";
		buttonEdit = DynamicFormsUtils.createButtonItem(imgPath,
				"_debug_style_name_details_button_edit");
		buttonEdit.addClickHandler(new ClickHandler() {
			@Override
			public void onClick(ClickEvent event) {
				editClicked();

			}
		});
		buttonEdit.setDisabled(true);

	}

	/**
	 * Create button for add data
	 */
	private void createAddButton() {
		String imgPath = ConstantsLib.GLOBALS_SERVLET_URL + "images/plus.png";
		setAddButton(DynamicFormsUtils.createButtonItem(imgPath, "_debug_style_name_details_button_add"));
		getAddButton().addClickHandler(new ClickHandler() {
			@Override
			public void onClick(ClickEvent event) {
				addClicked();

			}
		});
		getAddButton().setDisabled(true);
	}

	/**
	 * Ask about deleting data
	 */
	private void askAboutDelete() {
		SC.ask(Services.getTranslations().delete(), Services
				.getTranslations().deleteDataQuestion(),
				new BooleanCallback() {
					@Override
					public void execute(Boolean value) {
						// delClicked runs only after the user confirms the question.
						if (value) {
							delClicked();
						}

					}
				});
		
	}

	/**
	 * Define logic for handling edit data
	 */
	protected abstract void editClicked();

	/**
	 * Define logic for handling add data
	 */
	protected abstract void addClicked();

	/**
	 * Define logic for handling deleting data
	 */
	protected abstract void delClicked();

	/**
	 * Set various event listeners
	 */
	protected void setEventListeners() {
		Services.getEventBus().addHandler(EntitySelectionChangedEvent.TYPE,
				new EntitySelectionChangedHandler() {
					@Override
					public void onEntitySelectionChangedEvent(
							EntitySelectionChangedEvent event) {
						if (event.getEventIdentifier().equals(
								getEventIdentifier())) {
							onEntitySelectionChanged(event.getEntityType());
						}
					}
				});
		Services.getEventBus().addHandler(
				PlanningReloadEvent.TYPE, new PlanningReloadHandler() {
					public void onPlanningReloadEvent(PlanningReloadEvent event) {
						if (event.getEventIdentifier().equals(eventIdentifier)) {
							onPlanningReloaded();
						}
					}
				});
		Services.getEventBus().addHandler(
				DataFromDataProviderAddedToGridEvent.TYPE,
				new DataFromDataProviderAddedToGridHandler() {
					public void onDataFromDataProviderAddedToGridEvent(
							DataFromDataProviderAddedToGridEvent event) {
						// Several toolbars share the same event bus. Each one reacts only to
						// events carrying its own identifier, and for this event only to its own
						// entity type.
						if (event.getEventIdentifier().equals(
								getEventIdentifier())
								&& event.getEntityType() == entityType) {
							getDataProviderEntities(event);
						}
					}
				});
		Services.getEventBus().addHandler(
				PlanningSelectionChangedEvent.TYPE,
				new PlanningSelectionChangedHandler() {
					public void onSelectionChanged(
							PlanningSelectionChangedEvent event) {
						if (event.getEventIdentifier().equals(
								getEventIdentifier())) {
							// A null planning node is passed on as a null bucket, which disables
							// add.
							onTreeSelectionChanged(event.getNode() != null ? event
									.getNode().getBucket() : null);
						}
					}
				});

		Services.getEventBus().addHandler(
				BucketsTreeSelectionChangedEvent.TYPE,
				new BucketsTreeSelectionChangedHandler() {
					public void onBucketsTreeSelectionChangedEvent(
							BucketsTreeSelectionChangedEvent event) {
						if (event.getEventIdentifier().equals(
								getEventIdentifier())) {
							onTreeSelectionChanged(event.getSelectedBucket());
						}
					}
				});

	}

	/**
	 * Retrieve entities of specified type for data provider
	 * 
	 * @param event
	 *            event containing type of entities which must be loaded
	 */
	private void getDataProviderEntities(
			DataFromDataProviderAddedToGridEvent event) {
		Services.SERVICE.getEntities(ConstantsLib.SESSION_ID,
				ConstantsLib.getModelName(), entityType.toString(),
				event.getLoadedEntities(), new AsyncCallback<List<Entity>>() {

					@Override
					public void onFailure(Throwable caught) {
						ErrorWindow.showErrorWindow(caught);
						// All masks are hidden after an error, so the screen does not stay blocked
						// when a load fails.
						Mask.hideAllMask();

					}

					@Override
					public void onSuccess(List<Entity> result) {
						onAdditionalEntitiesLoaded(result);

					}
				});
	}

	/**
	 * Save extra entities from data providers in particular object structure
	 * 
	 * @param additionalEntities
	 *            list of entities
	 */
	private void onAdditionalEntitiesLoaded(List<Entity> additionalEntities) {
		// The provider list is replaced, not appended. Each DataFromDataProviderAddedToGridEvent
		// leaves only the entities returned by its own request.
		this.dataProvidersEntities = additionalEntities;
		setDataMap();

	}

	/**
	 * React when planning page was reloaded
	 */
	private void onPlanningReloaded() {
		setAddButtonDisabled();
		// The null casts select the overloads. Both results disable edit, and the null records
		// disable the data provider combo.
		setEditButtonEnabled((List<ListGridRecord>) null);
		setDataProviderComboEnabled((ListGridRecord[]) null);
	}

	/**
	 * Load entity
	 * 
	 * @param parentType
	 *            entity type
	 */
	private void onEntitySelectionChanged(String parentType) {

		loadEntitiesTypes(parentType);

	}

	/**
	 * Load entity by type
	 * 
	 * @param parentType
	 *            entity type
	 */
	protected void loadEntitiesTypes(final String parentType) {
		// Cache entries are keyed by model name, entity type and parent type. Lists are sorted
		// before they are cached, so a cache hit is already in comparator order.
		List<Entity> entitiesFromCache = EntitiesNamesCache
				.cacheGetEntitiesNames(ConstantsLib.getModelName(),
						entityType.toString(), parentType);
		if (entitiesFromCache != null) {
			onEntitiesTypesLoaded(entitiesFromCache);
		} else {
			Services.SERVICE.getChildrenEntities(ConstantsLib.SESSION_ID,
					ConstantsLib.getModelName(), entityType.toString(),
					parentType, new AsyncCallback<List<Entity>>() {
						public void onSuccess(List<Entity> incomingData) {
							Collections.sort(incomingData,
									new EntityComparator());
							EntitiesNamesCache.cacheSetEntitiesNames(
									ConstantsLib.getModelName(),
									entityType.toString(), parentType,
									incomingData);
							onEntitiesTypesLoaded(incomingData);
						}

						// Nothing is cached on failure, so the next selection of the same parent
						// asks the server again.
						public void onFailure(Throwable caught) {
							ErrorWindow.showErrorWindow(caught);
							Mask.hideAllMask();
						}
					});
		}

	}

	/**
	 * Collect the entities of the second list that are not contained in the
	 * first one
	 * 
	 * @param entities
	 *            first list of entities
	 * 
	 * @param incoming
	 *            second list of entities
	 * 
	 * @return result list of entities
	 * 
	 */
	protected List<Entity> getNotContiningElements(List<Entity> entities,
			List<Entity> incoming) {
		List<Entity> result = new ArrayList<Entity>();
		// Membership uses Entity.equals through List.contains. The result keeps the order of
		// incoming, and duplicates inside incoming are kept.
		for (Entity entityOfIncoming : incoming) {
			if (!entities.contains(entityOfIncoming)) {
				result.add(entityOfIncoming);
			}
		}
		return result;
	}

	/**
	 * Save loaded entities and rebuild the value map
	 * 
	 * @param incomingData
	 *            loadedEntities
	 */
	private void onEntitiesTypesLoaded(List<Entity> incomingData) {
		this.loadedEntities = incomingData;
		setDataMap();
	}

	/**
	 * Set data source and map for it
	 */
	private void setDataMap() {
		// The old selection and options are cleared before the new map is built, so a value from
		// the previous entity set never stays selected.
		entityFilter.clearValue();
		entityFilter.setValueMap(new LinkedHashMap<String, String>());
		valueMap = new LinkedHashMap<String, String>();
		// LinkedHashMap keeps insertion order, so "all" is always the first option, followed by
		// regular entities and then data provider entities. If both lists hold the same entity
		// name, the later put replaces the label but keeps the earlier position. For example,
		// regular A:"Alpha" followed by provider A:"Alpha2" gives all, A:"Alpha2".
		valueMap.put("all", Services.getTranslations()
				.all());
		addItemsForRegularEntities(valueMap);
		addItemsForDataProviderEntities(valueMap);
		entityFilter.setValueMap(valueMap);
		// The filter is reset to "all" on every rebuild. setValue does not fire the changed
		// handler, so no EntityTypeCheckboxChangedEvent is sent here.
		entityFilter.setValue("all");
		setButtons();

	}

	/**
	 * Combine list of entities and lists of entities from data provider
	 * 
	 * @param dataMap
	 *            map of values will be combine together
	 */
	private void addItemsForDataProviderEntities(LinkedHashMap<String, String> dataMap) {
		if (dataProvidersEntities != null) {
			for (Entity loadeEntity : dataProvidersEntities) {
				dataMap.put(loadeEntity.getEntityName(), loadeEntity.getLabel());
			}
		}
	}

	/**
	 * Adds all regular entities to the given data map
	 * 
	 * @param dataMap
	 *            map of values will be combine together
	 */
	private void addItemsForRegularEntities(LinkedHashMap<String, String> dataMap) {
		if (loadedEntities != null) {
			for (Entity loadeEntity : loadedEntities) {
				dataMap.put(loadeEntity.getEntityName(), loadeEntity.getLabel());
			}
		}
	}

	/**
	 * Enable or disable buttons (add and data provider combobox) for last
	 * selected bucket
	 */
	private void setButtons() {
		// Add stays disabled until regular entities have been loaded at least once. The last
		// selected bucket only matters if it is marked deleted. The data provider combo is enabled
		// only from this branch.
		if (loadedEntities != null) {
			if (lastSelectedBucket != null) {
				if (lastSelectedBucket.isDeleted()) {
					setAddButtonDisabled();
				} else {
					setAddButtonEnabled();
				}
			} else {
				setAddButtonEnabled();
			}

			setDataProviderComboEnabled(true);
		} else {
			setAddButtonDisabled();
		}

	}

	/**
	 * Enable or disable add button depending on availability of items to add
	 */
	protected void setAddButtonEnabled() {
		// Because && binds tighter than ||, add is enabled when regular entities were loaded and
		// the list is not empty, or when any data provider entity exists. The provider list starts
		// empty in the constructor, so isEmpty can be called before any provider load.
		boolean enabled = loadedEntities != null && !loadedEntities.isEmpty()
				|| !dataProvidersEntities.isEmpty();
		addButton.setDisabled(!enabled);
	}

	/**
	 * Disable add button
	 */
	protected void setAddButtonDisabled() {
		addButton.setDisabled(true);
	}

	/**
	 * Enable or disable delete button
	 * 
	 * @param enabled
	 *            true or false, depending on value
	 */
	protected void setDelButtonStatus(boolean enabled) {
		buttonDelete.setDisabled(!enabled);
	}

	/**
	 * Enable or disable edit button depending by selected record
	 * 
	 * @param records
	 *            selected records in table
	 */
	protected void setEditButtonEnabled(ListGridRecord[] records) {
		// Edit is enabled only when exactly one record is selected. A null or empty selection
		// disables it.
		getButtonEdit().setDisabled(records == null || records.length != 1);
	}

	/**
	 * Enable or disable edit button depending by selected record
	 * 
	 * @param records
	 *            selected records in table
	 */
	protected void setEditButtonEnabled(List<ListGridRecord> records) {
		getButtonEdit().setDisabled(records == null || records.size() != 1);
	}

	/**
	 * Enable or disable datasourcecombo based on existence of records
	 * 
	 * @param records
	 *            selected records in table
	 */
	private void setDataProviderComboEnabled(ListGridRecord[] records) {
		if (dataProviderCombo != null) {
			dataProviderCombo.setDisabled(records == null);
		}
	}

	/**
	 * Enable or disable datasourcecombo
	 * 
	 * @param enabled
	 *            true or false, depending on value
	 */
	private void setDataProviderComboEnabled(boolean enabled) {
		if (dataProviderCombo != null) {
			dataProviderCombo.setDisabled(!enabled);
		}
	}

	/**
	 * Create a select item for an entity table
	 * 
	 * @return entityFilter newly create entityFilter
	 */
	protected SelectItem createSelectItem() {
		DynamicForm form = DynamicFormsUtils.createForm("210", "*", -1, null);
		entityFilter = DynamicFormsUtils.createSelectItem(false,
				TitleOrientation.LEFT, "", "200");
		entityFilter.addChangedHandler(new ChangedHandler() {
			public void onChanged(ChangedEvent event) {
				onComboChanged();
			}
		});

		form.setItems(new FormItem[] { entityFilter });
		addMember(form);
		return entityFilter;
	}

	/**
	 * Handle selecting element in combobox
	 */
	protected void onComboChanged() {
		// The event is fired with this toolbar as its source. It is tagged with the toolbar's
		// entity event type and identifier, so only matching listeners react to it.
		String value = ClientUtils.getValueFromCombo(entityFilter.getValue());
		Services.getEventBus().fireEvent(
				new EntityTypeCheckboxChangedEvent(value, entityEventType,
						eventIdentifier), this);

	}

	/**
	 * Create a data provider entity element
	 */
	protected void createDataProviderItem() {
		// The combo exists only when the tab config lists at least one data provider. This is why
		// every combo setter checks for null.
		if (getDataProviders() != null
				&& getDataProviders().getDataProvidersList() != null
				&& !getDataProviders().getDataProvidersList().isEmpty()) {

			dataProviderCombo = new DataProviderCombo(dataProviders,
					entityType, eventIdentifier);

			addMember(dataProviderCombo);
		}
	}

	/**
	 * @return loadedEntities
	 */
	public List<Entity> getEntities() {
		return loadedEntities;
	}

	/**
	 * Get event identifier
	 * 
	 * @return eventIdentifier
	 */
	public String getEventIdentifier() {
		return eventIdentifier;
	}

	/**
	 * Get entity type
	 * 
	 * @return entityType
	 */
	public EntityType getEntityType() {
		return entityType;
	}

	/**
	 * Set entity type
	 * 
	 * @param entityType entity type
	 */
	public void setEntityType(EntityType entityType) {
		this.entityType = entityType;
	}

	/**
	 * Get entity event type
	 * 
	 * @return entityEventType
	 */
	public EntityTypeCheckboxChangedEvent.EntityEventType getEntityEventType() {
		return entityEventType;
	}

	/**
	 * Set entity event type
	 * @param entityEventType event type
	 */
	public void setEntityEventType(EntityTypeCheckboxChangedEvent.EntityEventType entityEventType) {
		this.entityEventType = entityEventType;
	}

	/**
	 * Get data providers
	 * 
	 * @return dataProviders
	 */
	public DataProviders getDataProviders() {
		return dataProviders;
	}

	/**
	 * Set data providers
	 * 
	 * @param dataProviders new data providers
	 * 
	 */
	public void setDataProviders(DataProviders dataProviders) {
		this.dataProviders = dataProviders;
	}

	/**
	 * Get add button
	 * 
	 * @return addButton
	 */
	public ButtonItem getAddButton() {
		return addButton;
	}

	/**
	 * Set add button
	 * 
	 * @param addButton new add button
	 * 
	 */
	public void setAddButton(ButtonItem addButton) {
		this.addButton = addButton;
	}

	/**
	 * Get edit button
	 * 
	 * @return buttonEdit
	 */
	public ButtonItem getButtonEdit() {
		return buttonEdit;
	}

	/**
	 * Set edit button
	 * 
	 * @param editButton new edit button
	 * 
	 */
	public void setButtonEdit(ButtonItem editButton) {
		this.buttonEdit = editButton;
	}

	/**
	 * Get value map
	 * @return valueMap
	 */
	public Map<String, String> getValueMap() {
		return valueMap;
	}

	/**
	 * Change selected record in tree 
	 * 
	 * @param bucket new record to select
	 * 
	 */
	protected void onTreeSelectionChanged(Bucket bucket) {
		// The bucket is stored before the load starts because setButtons reads it when the
		// asynchronous result arrives. A new tree selection clears the grid context, so edit and
		// delete are always disabled here.
		lastSelectedBucket = bucket;
		setEditButtonEnabled((ListGridRecord[]) null);
		if (bucket != null) {
			// A deleted bucket skips the entity load entirely. The filter keeps whatever entities
			// the previous bucket loaded.
			if (bucket.isDeleted()) {
				setAddButtonDisabled();
			} else {
				loadEntitiesTypes(bucket.getEntityIdentifier());
			}
		} else {
			setAddButtonDisabled();
		}
		setDelButtonStatus(false);
	}

	/**
	 * Return grid
	 * 
	 * @return grid
	 */
	protected abstract ListGrid getGrid();

	/**
	 * @param lastSelectedBucket the lastSelectedBucket to set
	 */
	public void setLastSelectedBucket(Bucket lastSelectedBucket) {
		// This only stores the bucket. Button states change the next time setButtons runs.
		this.lastSelectedBucket = lastSelectedBucket;
	}


	/**
	 * Get buttons informations in order to determine what button do we have to do
	 * @return buttons info
	 */
	public ButtonsInfo getButtonsInfo() {

		ButtonsInfo result = new ButtonsInfo();
		
		// Each action explicitly set to "false" removes one column from the default three. For
		// example, add=false, edit=true, delete=true gives 2. The add, edit and delete strings
		// must be non-null whenever editing is present.
		if(tabConfig!=null&&tabConfig.getEditing()!=null){
			if(tabConfig.getEditing().getAdd().equalsIgnoreCase(Boolean.FALSE.toString())){
				result.setColCount(result.getColCount()-1);
			}
			if(tabConfig.getEditing().getEdit().equalsIgnoreCase(Boolean.FALSE.toString())){
				result.setColCount(result.getColCount()-1);
			}
			if(tabConfig.getEditing().getDelete().equalsIgnoreCase(Boolean.FALSE.toString())){
				result.setColCount(result.getColCount()-1);
			}
		}
		return result;
	}

	/**
	 *Class responsible for buttons width settings.In client we need only two types of experiences :
	 *1. case that tab config does not exists - tab works in anyway and render all buttons.
	 *2. case when we have some tab configs but it does not contain some of buttons. 
	 *
	 */
	private class ButtonsInfo {

		/**
		 * number of columns
		 */
		private int colCount = 3;
		private static final String BUTTON_WIDTH = "25";

		/**
		 * column widths
		 */
		private String[] columns = { BUTTON_WIDTH, BUTTON_WIDTH, BUTTON_WIDTH };

		/**
		 * Get buttons 
		 * @return buttons list
		 */
		public List<ButtonItem> getButtons() {
			List<ButtonItem> result = new ArrayList<ButtonItem>();
			// An action is shown only if its flag equals "true", ignoring case. Without an editing
			// section, all three buttons are shown.
			if (tabConfig != null && tabConfig.getEditing()!=null) {
				if (tabConfig != null
						&& tabConfig.getEditing().getAdd()
								.equalsIgnoreCase(Boolean.TRUE.toString())) {
					result.add(addButton);
				}
				if (tabConfig != null
						&& tabConfig.getEditing().getEdit()
								.equalsIgnoreCase(Boolean.TRUE.toString())) {
					result.add(buttonEdit);
				}
				if (tabConfig != null
						&& tabConfig.getEditing().getDelete()
								.equalsIgnoreCase(Boolean.TRUE.toString())) {
					result.add(buttonDelete);
				}
			} else {
				result.add(addButton);
				result.add(buttonEdit);
				result.add(buttonDelete);
			}
			return result;
		}

		/**
		 * Get count of columns
		 * 
		 * @return colCount
		 */
		public int getColCount() {
			return colCount;
		}

		/**
		 * Set count of columns
		 * 
		 * @param colCount new increased col count
		 * 
		 */
		public void setColCount(int colCount) {
			this.colCount = colCount;
		}

		/**
		 * Get all columns
		 * @return columns selected columns
		 */
		public String[] getColumns() {
			List<ButtonItem> buttons=getButtons();
			String[] result;
			// When no button is configured, the three default widths are kept. Otherwise there is
			// one "25" entry per button, so two buttons give {"25", "25"}.
			if (buttons.isEmpty()) {
				result = columns;
			} else {
				result = new String[buttons.size()];
				for (int i = 0; i < buttons.size(); i++) {
					result[i] = BUTTON_WIDTH;
				}

			}
			return result;
		}
	}

}
