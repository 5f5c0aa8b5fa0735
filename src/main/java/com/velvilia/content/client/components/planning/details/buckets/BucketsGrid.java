/*
 * A planning details grid for buckets that owns a BucketDataProvider, loads a planning's buckets
 * through it and reacts to event bus events tagged with its own event identifier. Data-provider
 * events reload the data or merge provider buckets, and entity-type checkbox changes refilter the
 * grid. Add and edit sub bucket requests open an EntityEditorWindow. Its save event is matched on
 * the identifier plus "PLANNING" and sent back to the provider, which inserts or patches records.
 * Deletion, selection queries and double-click editing are connected to superclass hooks.
 */
package com.velvilia.content.client.components.planning.details.buckets;

import com.velvilia.content.client.components.dataprovidercombo.DataProviderDefaultSelectedEvent;
import com.velvilia.content.client.components.dataprovidercombo.DataProviderDefaultSelectedHandler;
import com.velvilia.content.client.components.dataprovidercombo.DataProviderLoadedBucketsEvent;
import com.velvilia.content.client.components.dataprovidercombo.DataProviderLoadedBucketsHandler;
import com.velvilia.content.client.components.details.SelectedObjects;
import com.velvilia.content.client.components.details.buckets.BucketModel;
import com.velvilia.content.client.components.details.buckets.events.AddSubBucketEvent;
import com.velvilia.content.client.components.details.buckets.events.AddSubBucketHandler;
import com.velvilia.content.client.components.details.buckets.events.EditSubBucketEvent;
import com.velvilia.content.client.components.details.buckets.events.EditSubBucketHandler;
import com.velvilia.content.client.components.details.editor.EntityEditorWindow;
import com.velvilia.content.client.components.details.editor.events.BucketsSavedEvent;
import com.velvilia.content.client.components.details.editor.events.BucketsSavedHandler;
import com.velvilia.content.client.components.details.events.DetailGridSelectionChangedEvent;
import com.velvilia.content.client.components.details.events.EntityTypeCheckboxChangedEvent;
import com.velvilia.content.client.components.details.events.EntityTypeCheckboxChangedHandler;
import com.velvilia.content.client.components.entitycombobox.EntityType;
import com.velvilia.content.client.components.planning.details.DetailGrid;
import com.velvilia.content.client.dynamicgui.components.wizard.WizardInput;
import com.velvilia.content.client.services.Services;
import com.velvilia.content.shared.bucket.Bucket;
import com.velvilia.content.shared.bucket.EntityClass;
import com.velvilia.content.shared.config.TabConfig;
import com.velvilia.content.shared.constants.ConstantsLib;
import com.velvilia.content.shared.dataprovider.DataProvider;
import com.velvilia.content.shared.entities.Entity;
import com.velvilia.content.shared.planning.Planning;
import com.smartgwt.client.util.SC;
import com.smartgwt.client.widgets.grid.ListGridRecord;
import com.smartgwt.client.widgets.grid.events.RecordDoubleClickEvent;

import java.util.List;

/**
 * Grid for planning details buckets.
 * Contains methods for menu actions.
 * 
 *
 */
public class BucketsGrid extends DetailGrid implements SelectedObjects {
	
	/**
	 * Created in init and used by every handler and menu action of this grid.
	 */
	private BucketDataProvider dataProvider;
	/**
	 * True only while onEntityTypeChanged runs an entity-type filter; readable through
	 * selectionBlockedByFilter().
	 */
	private boolean selectionBlockedByFilter;
	/**
	 * Only stored and returned here.
	 */
	private WizardInput wizardInput;
	
	/**
	 * Constructor for the planning details buckets grid
	 * @param tabConfig
	 * @param eventIdentifier identifier is used for differentiation what grid fires an event
	 */
	public BucketsGrid(TabConfig tabConfig, String eventIdentifier) {
		super(tabConfig, eventIdentifier);
		init();
	}
	
	/**
	 * Constructor used for wizard planning input grids
	 * @param tabConfig
	 * @param eventIdentifier 
	 * identifier is used for differentiation what grid fires an event
	 * @param wizardInput
	 */
	public BucketsGrid(TabConfig tabConfig, String eventIdentifier, WizardInput wizardInput) {
		super(tabConfig, eventIdentifier);
		// The wizard input is set before init runs.
		setWizardInput(wizardInput);
		init();
	}
	
	/**
	 * Initialize grid fields 
	 */
	private void init() {
		// The provider gets the tab config's filter, or null without a tab config. It is created
		// before setDataProvider, which needs it.
		dataProvider = new BucketDataProvider(this, getTabConfig() != null ? getTabConfig().getFilter() : null);
		createColumns(new BucketFields());
		setDataProvider(dataProvider);
		//we group columns by default in this case
		setGroupBy(getTabConfig());
		setPopupMenu(getTabConfig(), this, getEventIdentifier());
	}
	
	/**
	 * Set event listeners
	 */
	@Override
	protected void setEventListeners() {
		// The superclass listeners are registered first. Each handler below ignores events whose
		// identifier differs from this grid's, so several grids can share the bus.
		super.setEventListeners();
		Services.getEventBus().addHandler(DataProviderDefaultSelectedEvent.TYPE, 
				new DataProviderDefaultSelectedHandler() {

					@Override
					public void onDataProviderDefaultSelectedEvent(DataProviderDefaultSelectedEvent event) {
						// A default data-provider selection reloads the data only when it concerns
						// buckets.
						if (event.getEventIdentifier().equals(getEventIdentifier()) && 
								event.getEntityType() == EntityType.BUCKET) {
							dataProvider.getPlanningData(getLoadedPlanning());
						}
					}
			
		});
			
		Services.getEventBus().addHandler(DataProviderLoadedBucketsEvent.TYPE, 
				new DataProviderLoadedBucketsHandler() {

					@Override
					public void onDataProviderLoadedBucketsEvent(DataProviderLoadedBucketsEvent event) {
						if (event.getEventIdentifier().equals(getEventIdentifier())) {
							// Provider buckets are merged without checking the entity type.
							onDataProviderBucketsLoaded(event.getDataProvider(), event.getBuckets());
						}
					}
		
		});
		
		Services.getEventBus().addHandler(EntityTypeCheckboxChangedEvent.TYPE, 
				new EntityTypeCheckboxChangedHandler() {

					@Override
					public void onEntityTypeCheckboxChanged(EntityTypeCheckboxChangedEvent event) {
						if (event.getEventIdentifier().equals(getEventIdentifier())) {
							onEntityTypeChanged(event.getEventType(), event.getEntityType());
						}
					}
		
		});
		setEditingEvents();
	}
	
	private void setEditingEvents() {
		Services.getEventBus().addHandler(AddSubBucketEvent.TYPE, 
				new AddSubBucketHandler() {
					
					@Override
					public void onAddSubBucketEvent(AddSubBucketEvent event) {
						if (event.getEventIdentifier().equals(getEventIdentifier())) {
							onAddSubBuckets(event.getEntities());
						}
					}
				});
		
		Services.getEventBus().addHandler(EditSubBucketEvent.TYPE, 
				new EditSubBucketHandler() {
					@Override
					public void onEditSubBucketEvent(EditSubBucketEvent event) {
						if (event.getEventIdentifier().equals(getEventIdentifier())){
							onEditSubBuckets(event.getEntities());
						}
					}
				});
		
		Services.getEventBus().addHandler(BucketsSavedEvent.TYPE, 
				new BucketsSavedHandler() {
					@Override
					public void onBucketsSaved(BucketsSavedEvent event){
						// Editors opened by this grid receive the identifier plus "PLANNING", so
						// only their saves are handled here. Insert adds records, edit patches
						// them in place, and any other operation is ignored.
						if (event.getEventIdentifier().equals(getEventIdentifier() + "PLANNING")) {
							if ( event.getOperation() == EntityEditorWindow.EntityEditorOperation.INSERT_SUB_BUCKET) {
								dataProvider.addNewBuckets(event.getBuckets());
							} else if (event.getOperation() == EntityEditorWindow.EntityEditorOperation.EDIT_SUB_BUCKET) {
								dataProvider.updateBucketAfterEdit(event.getBuckets());
							}
						}
					}
		});
	}
	
	/**
	 * Fired when data from DataProvider combo are loaded
	 * @param dataProviderInfo
	 * @param buckets
	 */
	private void onDataProviderBucketsLoaded(DataProvider dataProviderInfo, List<Bucket> buckets) {
		// The merge is delegated to the shared helper, together with this grid's provider.
		getDataProvidersDataHelper().addDataToGrid(dataProviderInfo, dataProvider, buckets, this);
	}
	
	/**
	 * Opens the editor for the selected bucket.
	 * @param entities 
	 */
	private void onEditSubBuckets(List<Entity> entities){	
		// The bucket to edit comes from the current selection, not from the event; the loaded
		// planning's bucket is passed as the parent.
		ListGridRecord record = getSelectedRecord();
		BucketModel model = (BucketModel) record;
		Bucket bucket = model.getBucket();
		if(bucket != null){
			EntityEditorWindow bucketEditor = new EntityEditorWindow(bucket,
					EntityEditorWindow.EntityEditorOperation.EDIT_SUB_BUCKET, 
					getEventIdentifier()+"PLANNING", getLoadedBucket(), entities);
			bucketEditor.show();
		}
	}
	
	/**
	 * Null when no planning is loaded.
	 */
	private Bucket getLoadedBucket() {
		Bucket result = null;
		if (getLoadedPlanning() != null) {
			result = getLoadedPlanning().getBucket();
		}
		return result;
	}

	/**
	 * Creates new sub buckets
	 * @param entities 
	 * 
	 */
	private void onAddSubBuckets(List<Entity> entities) {	
		// Inserting needs a parent bucket; without a loaded one the user is asked to select a
		// parent bucket instead.
		if (getLoadedBucket() != null) {
			EntityEditorWindow bucketEditor 
					= new EntityEditorWindow((Bucket)null, EntityEditorWindow.EntityEditorOperation.INSERT_SUB_BUCKET, 
					getEventIdentifier()+"PLANNING", getLoadedBucket(), entities); 
			bucketEditor.show();
		} else {
			SC.say(Services.getTranslations().addSubBucketTitle(), Services.getTranslations().selectParentBucket());
		}
	}
	
	/**
	 * Fired when the entity type checkbox state is changed.
	 * Based on changed state entity type is displayed or hidden in grid.
	 * @param eventType
	 * @param entityType
	 */
	private void onEntityTypeChanged(EntityTypeCheckboxChangedEvent.EntityEventType eventType, String entityType) {
		// Only bucket checkbox events with a loaded planning refilter. The flag is raised just for
		// the duration of the filter call.
		if (eventType == EntityTypeCheckboxChangedEvent.EntityEventType.BUCKET_EVENT && getLoadedPlanning() != null) {
			setSelectionBlockedByFilter(true);
			dataProvider.filterByEntityType(entityType, this, getLoadedPlanning().getLocalId());
			setSelectionBlockedByFilter(false);
		}
	}

	/**
	 * Loads buckets for planning into the buckets grid.
	 * 
	 * @param planning
	 */
	@Override
	public void loadData(Planning planning) {
		// The planning is stored before the request, so the load callback can read it to merge
		// data-provider buckets.
		setLoadedPlanning(planning);
		dataProvider.getPlanningData(planning);
	}

	public boolean selectionBlockedByFilter() {
		return selectionBlockedByFilter;
	}

	public void setSelectionBlockedByFilter(boolean selectionBlockedByFilter) {
		this.selectionBlockedByFilter = selectionBlockedByFilter;
	}

	/**
	 * Gets DetailGridEventType.BUCKETS_SELECTION_CHANGED.
	 */
	@Override
	protected DetailGridSelectionChangedEvent.DetailGridEventType getDetailEventType() {
		return DetailGridSelectionChangedEvent.DetailGridEventType.BUCKETS_SELECTION_CHANGED;
	}
	
	@Override
	protected void deleteData() {
		// Selected records are turned into buckets by the shared details grid's static helper
		// before deletion.
		dataProvider.deleteBuckets(com.velvilia.content.client.components.details.buckets.BucketsGrid.getSelectedBuckets(getSelectedRecords()));
	}
	
	@Override
	public List<? extends EntityClass> getSelectedObjects() {
		return com.velvilia.content.client.components.details.buckets.BucketsGrid.getSelectedBuckets(getSelectedRecords());
 	}

	@Override
	protected void onSubPlannedRecordAdded(String eventIdentifier, Planning sourcePlanning, Planning changedPlanning) {
		// The source planning's cache is cleared, then the changed planning is loaded in full.
		dataProvider.cleanCache(sourcePlanning);		
		loadData(changedPlanning);
	}

	@Override
	public void onDoubleClicked(RecordDoubleClickEvent event) {
		// A double click opens the editor for the selected bucket with no entity list.
		onEditSubBuckets(null);
	}

	public WizardInput getWizardInput() {
		return wizardInput;
	}

	public void setWizardInput(WizardInput wizardInput) {
		this.wizardInput = wizardInput;
	}

	@Override
	public ConstantsLib.ContentType getContentType() {
		return ConstantsLib.ContentType.BUCKET;
	}
	
}
