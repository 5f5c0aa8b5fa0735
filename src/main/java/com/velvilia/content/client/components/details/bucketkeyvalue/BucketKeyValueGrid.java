/*
 * Shows a bucket's child buckets with their key values, using columns defined by a Grid
 * configuration. The constructor collects the dynamic field names, creates a data provider that
 * receives them, removes base listeners and builds the columns. loadData records the bucket before
 * asking the provider, which later fills this grid through setData. Selection changes are
 * published on the event bus as bucket selection events, except while an entity type filter is
 * being applied.
 */
package com.velvilia.content.client.components.details.bucketkeyvalue;

import com.velvilia.content.client.components.details.events.DetailGridSelectionChangedEvent;
import com.velvilia.content.client.components.details.events.EntityTypeCheckboxChangedEvent;
import com.velvilia.content.client.components.detailsgrid.DetailGrid;
import com.velvilia.content.client.components.detailsgrid.DetailModel;
import com.velvilia.content.client.services.Services;
import com.velvilia.content.shared.bucket.Bucket;
import com.velvilia.content.shared.bucket.EntityClass;
import com.velvilia.content.shared.constants.ConstantsLib;
import com.velvilia.content.shared.dynamicgui.Field;
import com.velvilia.content.shared.dynamicgui.Grid;
import com.smartgwt.client.widgets.grid.ListGridField;
import com.smartgwt.client.widgets.grid.ListGridRecord;
import com.smartgwt.client.widgets.grid.events.RecordDoubleClickEvent;

import java.util.ArrayList;
import java.util.List;

public class BucketKeyValueGrid extends DetailGrid {

	/**
	 * dataProvider for supply data by server on the element
	 */
	private BucketKeyValueDataProvider dataProvider;

	/**
	 * Whether selection events are suppressed while the grid is being filtered
	 */
	private boolean selectionBlockedByFilter;
	
	/**
	 * Source of the columns and of the dynamic field list. createColumns calls getFields on it
	 * without a null check, so it must be non-null.
	 */
	private Grid gridConfig;
	
	private List<String> additionalFields;

	
	/**
	 * gridConfig and additionalFields are assigned before the provider is created, because the
	 * provider takes the field list at construction.
	 */
	public BucketKeyValueGrid(boolean cacheEnabled, String eventIdentifier, Grid gridConfig ) {
		super(null, eventIdentifier);
		this.gridConfig = gridConfig; 
		this.additionalFields = getAdditionalFields(this.gridConfig);
		
		dataProvider = new BucketKeyValueDataProvider(this, cacheEnabled, additionalFields);
		
		removeEventListeners();
		
		createColumns();
	}

	private void createColumns() {
		if (gridConfig.getFields() != null && !gridConfig.getFields().isEmpty()) {
			// One column per configured field, in configuration order. With a null or empty field
			// list, setFields is not called at all.
			ListGridField[] fields = new ListGridField[gridConfig.getFields().size()];
			
			int idx = 0;
			
			for (Field field : gridConfig.getFields()) {
				ListGridField listField = createGridField(field);
					
				fields[idx++] = listField;
			}
			
			setFields(fields);
		}

	}

	/**
	 * Create the grid field from the field configuration
	 * @param field the field entry of the grid
	 * @return grid field object
	 */
	private ListGridField createGridField(Field field) {
		ListGridField result = new ListGridField(field.getField(), field.getLabel()); 
		result.setWidth(field.getWidth());
		result.setCanEdit(field.isEditable());
		return result;
	}
	private void removeEventListeners() {
		removeSelectionChangedEvent();
		removeBucketsSelectionChangedEvent();
		removeModelChangedEvent();
		removeEntityTypeChangedEvent();
		removeEntityTypeChangedEvent();
		
	}


	/**
	 * Collects only the fields flagged dynamic. Example: fields "a" (dynamic) and "b" give ["a"];
	 * a null config or null field list gives an empty list.
	 */
	private List<String> getAdditionalFields(Grid gridConfig) {
		List<String> result = new ArrayList<String>();
		
		if (gridConfig != null && gridConfig.getFields() != null) {
			for (Field field : gridConfig.getFields()) {
				if (field.isDynamic()) {
					result.add(field.getField());
				}
			}
		}
		
		return result;
	}

	@Override
	protected void onSelectionChanged(List<ListGridRecord> selectedRecords) {
		// While the flag is set, selection changes caused by re-filtering publish no event.
		if (!selectionBlockedByFilter()) {
			// Notify listeners about the new grid selection
			Services.getEventBus().fireEvent(new DetailGridSelectionChangedEvent(DetailGridSelectionChangedEvent.DetailGridEventType.BUCKETS_SELECTION_CHANGED, selectedRecords, getLoadedBucket(), getEventIdentifier()), this);
		}
	}

	@Override
	public void onEntityTypeChanged(EntityTypeCheckboxChangedEvent.EntityEventType eventType, String entityType) {
		// Only bucket events with a loaded bucket are handled; the flag is raised only for the
		// duration of the filterByEntityType call and lowered right after.
		if (eventType == EntityTypeCheckboxChangedEvent.EntityEventType.BUCKET_EVENT && getLoadedBucket() != null) {
			setSelectionBlockedByFilter(true);
			// Reload the entities
			dataProvider.filterByEntityType(entityType, this, getLoadedBucket().getLocalId());
			setSelectionBlockedByFilter(false);
		}
	}

	public boolean selectionBlockedByFilter() {
		return selectionBlockedByFilter;
	}

	public void setSelectionBlockedByFilter(boolean selectionBlockedByFilter) {
		this.selectionBlockedByFilter = selectionBlockedByFilter;
	}

	@Override
	public List<? extends EntityClass> getSelectedObjects() {
		// Only DetailModel records with a non-null entity object are returned; any other selected
		// record is skipped.
		List<EntityClass> result = new ArrayList<EntityClass>();		
		for (ListGridRecord record : getSelectedRecords()) {
			if (record instanceof DetailModel) {
				DetailModel model = (DetailModel) record;
				if (model != null && model.getEntityObject() != null) {
					result.add(model.getEntityObject());					
				}
			}
		}
		return result;
	}

	@Override
	public void onDoubleClicked(RecordDoubleClickEvent event) {

	}

	@Override
	public void loadData(Bucket bucket) {
		// The bucket is stored before getData, because the provider's reply check compares against
		// getLoadedBucket.
		setLoadedBucket(bucket);
		dataProvider.getData(bucket);
	}

	@Override
	public ConstantsLib.ContentType getContentType() {
		return ConstantsLib.ContentType.KEY_VALUE;
	}

	@Override
	protected void deleteData() {		
	}
}
