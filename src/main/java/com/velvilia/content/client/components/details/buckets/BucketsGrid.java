package com.velvilia.content.client.components.details.buckets;

import com.velvilia.content.client.components.details.SelectedObjects;
import com.velvilia.content.client.components.details.buckets.events.AddSubBucketEvent;
import com.velvilia.content.client.components.details.buckets.events.AddSubBucketHandler;
import com.velvilia.content.client.components.details.buckets.events.EditSubBucketEvent;
import com.velvilia.content.client.components.details.buckets.events.EditSubBucketHandler;
import com.velvilia.content.client.components.details.editor.EntityEditorWindow;
import com.velvilia.content.client.components.details.editor.events.BucketsSavedEvent;
import com.velvilia.content.client.components.details.editor.events.BucketsSavedHandler;
import com.velvilia.content.client.components.details.events.DetailGridSelectionChangedEvent;
import com.velvilia.content.client.components.details.events.EntityTypeCheckboxChangedEvent;
import com.velvilia.content.client.components.detailsgrid.DetailGrid;
import com.velvilia.content.client.services.Services;
import com.velvilia.content.shared.bucket.Bucket;
import com.velvilia.content.shared.bucket.EntityClass;
import com.velvilia.content.shared.config.TabConfig;
import com.velvilia.content.shared.constants.ConstantsLib;
import com.velvilia.content.shared.entities.Entity;
import com.smartgwt.client.util.SC;
import com.smartgwt.client.widgets.grid.ListGridRecord;
import com.smartgwt.client.widgets.grid.events.RecordDoubleClickEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * This displays all the Buckets which were loaded from the server
 **/
public class BucketsGrid extends DetailGrid implements SelectedObjects {
	
	private BucketDataProvider dataProvider;
	//This is needed because we dont want the bucket to be loaded when a new record is selected
	//and the selection is blocked by filter... we only want the bucket to be loaded if another
	//bucket is really selected from list
	private boolean selectionBlockedByFilter;
	/**
	 * Holds the editor window opened last. It is replaced each time add or edit opens a new one.
	 */
	private EntityEditorWindow bucketEditor;
	
	public BucketsGrid(boolean cacheEnabled, TabConfig tabConfig,
			String eventIdentifier){
		super(tabConfig, eventIdentifier);
		init(cacheEnabled);
	}

	/**
	 * Initialize the grid with necessary data
	 * @param cacheEnabled true if data in the grid should be cached
	 */
	private void init(boolean cacheEnabled) {
		setFields(createFields(getTabConfig(), new BucketGridFields()));
		// A missing tab config gives the provider no config filter.
		dataProvider = new BucketDataProvider(this, cacheEnabled, 
				getTabConfig() != null ? getTabConfig().getFilter() : null);
		setDataProvider(dataProvider);
		setGroupBy(getTabConfig());
		setPopupMenu(getTabConfig(), this, getEventIdentifier());
	}
	
	@Override
	protected void setEventListeners() {
		super.setEventListeners();
		Services.getEventBus().addHandler(AddSubBucketEvent.TYPE, new AddSubBucketHandler(){
			@Override
			public void onAddSubBucketEvent(AddSubBucketEvent event) {
				// The event bus is shared, so each handler acts only on events carrying this
				// grid's event identifier.
				if(event.getEventIdentifier().equals(getEventIdentifier()))
					onAddSubBuckets(event.getEntities());
			}});
		Services.getEventBus().addHandler(EditSubBucketEvent.TYPE, new EditSubBucketHandler(){
			@Override
			public void onEditSubBucketEvent(EditSubBucketEvent event) {
				if(event.getEventIdentifier().equals(getEventIdentifier()))
					onEditSubBuckets(event.getEntities());
			}});
		Services.getEventBus().addHandler(BucketsSavedEvent.TYPE, new BucketsSavedHandler(){
			@Override
			public void onBucketsSaved(BucketsSavedEvent event) {
				if(event.getEventIdentifier().equals(getEventIdentifier())){
					// Inserted buckets are appended and edited ones updated in place. Other
					// operations are ignored here.
					if(event.getOperation() == EntityEditorWindow.EntityEditorOperation.INSERT_SUB_BUCKET)
						dataProvider.addNewBuckets(event.getBuckets());
					else if(event.getOperation() == EntityEditorWindow.EntityEditorOperation.EDIT_SUB_BUCKET)
						dataProvider.updateBucketAfterEdit(event.getBuckets());
				}
			}});
	}
	 
	/**
	 * Event called when any of the Edit buttons are pressed, and we want to edit a bucket
	 */
	private void onEditSubBuckets(List<Entity> entities){
		// Only the first selected record is edited. The editor opens only if that record holds a
		// bucket.
		ListGridRecord record = getSelectedRecord();
		BucketModel model = (BucketModel)record;
		Bucket bucket = model.getBucket();
		if(bucket != null){
			bucketEditor = new EntityEditorWindow(bucket, 
					EntityEditorWindow.EntityEditorOperation.EDIT_SUB_BUCKET, 
					getEventIdentifier(), getLoadedBucket(), entities);
			bucketEditor.show();
		}
	}
	
	/**
	 * Event called when any of the Add Buttons are pressed, and we want to add new buckets
	 */
	private void onAddSubBuckets(List<Entity> entities) {
		// New sub buckets need a loaded parent bucket. Without one, the user is asked to select a
		// parent.
		if(getLoadedBucket() != null){
			bucketEditor = new EntityEditorWindow((Bucket)null, EntityEditorWindow.EntityEditorOperation.INSERT_SUB_BUCKET, 
					getEventIdentifier(), getLoadedBucket(), entities);
			bucketEditor.show();
		}else{
			SC.say(Services.getTranslations().addSubBucketTitle(), Services.getTranslations().selectParentBucket());
		}
	}
	
	@Override
	public void onEntityTypeChanged(EntityTypeCheckboxChangedEvent.EntityEventType eventType, String value) {
		if(eventType == EntityTypeCheckboxChangedEvent.EntityEventType.BUCKET_EVENT && getLoadedBucket() != null){
			// The flag is set only while filterByEntityType runs, so selection changes raised by
			// the filtering send no selection event. Changes after the call are reported as usual.
			setSelectionBlockedByFilter(true);
			dataProvider.filterByEntityType(value, this, getLoadedBucket().getLocalId());
			setSelectionBlockedByFilter(false);
		}
	}

	/**
	 * Loads buckets from the server, but data can be taken from the cache
	 * @param bucket parent bucket of loaded buckets
	 */
	@Override
	public void loadData(Bucket bucket) {
		// Must come before getData, because the server callback drops any answer whose bucket is
		// not the loaded one, and the cache key is taken from the loaded bucket.
		setLoadedBucket(bucket);
		dataProvider.getData(bucket);
	}

	/**
	 * This method is called when the selection in the grid changes
	 * @param selectedRecords currently selected records
	 */
	@Override
	protected void onSelectionChanged(List<ListGridRecord> selectedRecords) {
		// Reports the selection together with the loaded parent bucket, unless the change came
		// from filtering.
		if(!selectionBlockedByFilter()){
			Services.getEventBus().fireEvent(new DetailGridSelectionChangedEvent(
					DetailGridSelectionChangedEvent.DetailGridEventType.BUCKETS_SELECTION_CHANGED, 
					selectedRecords, getLoadedBucket(), getEventIdentifier()), this);
		}
	}

	public boolean selectionBlockedByFilter(){
		return selectionBlockedByFilter;
	}
	
	public void setSelectionBlockedByFilter(boolean selectionBlockedByFilter){
		this.selectionBlockedByFilter = selectionBlockedByFilter;
	}
	
	/**
	 * This event is called when the user clicks the button Delete.
	 * All the buckets which were selected should now be deleted from BE.
	 */
	@Override
	protected void deleteData() {
		dataProvider.deleteBuckets(getSelectedBuckets(getSelectedRecords()));
	}
	
	/**
	 * Takes selected records, and select Buckets from them
	 * @param selRecords Records from SC
	 * @return List of buckets, values from buckets are taken from records
	 */
	public static List<Bucket> getSelectedBuckets(ListGridRecord[] selRecords){
		List<Bucket> result = new ArrayList<>();
		// A null selection gives an empty list.
		if(selRecords != null){
			for(ListGridRecord listGridRecord : selRecords){
				BucketModel model = (BucketModel)listGridRecord;
				result.add(model.getBucket());
			}
		}
		return result;
	}
	
	@Override
	public List<? extends EntityClass> getSelectedObjects(){
		return getSelectedBuckets(getSelectedRecords());
	}
	
	@Override
	public void onDoubleClicked(RecordDoubleClickEvent event) {
		// A double click edits the first selected bucket without an entity list.
		onEditSubBuckets(null);
	}
	
	@Override
	public void destroy() {
		super.destroy();
		Services.getEventBus().unregisterHandlers(this);
	}
	
	@Override
	public ConstantsLib.ContentType getContentType() {
		return ConstantsLib.ContentType.BUCKET;
	}
}
