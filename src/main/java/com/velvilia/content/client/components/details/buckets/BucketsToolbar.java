/*
 * Toolbar for the buckets grid. It turns button clicks into event-bus events tagged with its event
 * identifier, and keeps the edit and delete buttons in step with the grid's selection. Add and
 * edit fire AddSubBucketEvent and EditSubBucketEvent, which BucketsGrid handles by opening the
 * entity editor only when the identifier matches its own. Delete fires DeleteContentEvent for
 * bucket content. A matching BucketsDeletedEvent disables the delete button again.
 */
package com.velvilia.content.client.components.details.buckets;

import com.velvilia.content.client.components.details.GenericToolbar;
import com.velvilia.content.client.components.details.SelectedObjects;
import com.velvilia.content.client.components.details.buckets.events.AddSubBucketEvent;
import com.velvilia.content.client.components.details.buckets.events.BucketsDeletedEvent;
import com.velvilia.content.client.components.details.buckets.events.BucketsDeletedHandler;
import com.velvilia.content.client.components.details.buckets.events.EditSubBucketEvent;
import com.velvilia.content.client.components.details.events.DeleteContentEvent;
import com.velvilia.content.client.components.details.events.EntityTypeCheckboxChangedEvent;
import com.velvilia.content.client.components.entitycombobox.EntityType;
import com.velvilia.content.client.services.Services;
import com.velvilia.content.shared.config.TabConfig;
import com.velvilia.content.shared.constants.ConstantsLib;
import com.smartgwt.client.widgets.grid.ListGrid;
import com.smartgwt.client.widgets.grid.events.SelectionUpdatedEvent;
import com.smartgwt.client.widgets.grid.events.SelectionUpdatedHandler;

public class BucketsToolbar extends GenericToolbar {

	private ListGrid grid;
	
	public BucketsToolbar(EntityType entityType,
			EntityTypeCheckboxChangedEvent.EntityEventType entityEventType, String eventIdentifier,
			ListGrid grid, TabConfig tabConfig) {
		// The grid is cast to SelectedObjects for the superclass, so passing a ListGrid that does
		// not implement it throws ClassCastException.
		super(entityType, entityEventType, eventIdentifier, tabConfig, (SelectedObjects)grid);
		setStyleName("grayBackground _debug_style_name_toolbar_details_bucket");
		this.grid = grid;
		// Called after grid is assigned, because the listeners below attach a handler to grid and
		// would dereference null if it were still unset.
		setEventListeners();
	}
	
	@Override
	protected void setEventListeners(){
		super.setEventListeners();
		grid.addSelectionUpdatedHandler(new SelectionUpdatedHandler(){
			public void onSelectionUpdated(SelectionUpdatedEvent event) {
				onGridSelectionUpdated();
			}
		});
		Services.getEventBus().addHandler(BucketsDeletedEvent.TYPE, new BucketsDeletedHandler(){
			@Override
			public void onBucketsDeletedEvent(BucketsDeletedEvent event) {
				// Deletions from a toolbar with another identifier are ignored, so only this tab's
				// delete button is reset.
				if(getEventIdentifier().equals(event.getEventIdentifier()))
					setDelButtonStatus(false);
			}
		});
	}
	
	/**
	 * When selection of the grid is updated, we show proper edit/delete buttons
	 */
	private void onGridSelectionUpdated(){
		setEditButtonEnabled(grid.getSelectedRecords());
		// The delete button is enabled when at least one record is selected; with zero selected it
		// is disabled.
		setDelButtonStatus(grid.getSelectedRecords().length > 0);
	}
	
	@Override
	protected void editClicked() {
		// Only the single selected record is sent, so with several rows selected the edit applies
		// to one of them.
		Services.getEventBus().fireEvent(new EditSubBucketEvent(
				getEventIdentifier(), grid.getSelectedRecord(), getEntities()), this);
	}

	@Override
	protected void addClicked() {
		// No record is attached; the receiving grid itself checks that a parent bucket is loaded
		// before opening the editor.
		Services.getEventBus().fireEvent(new AddSubBucketEvent(
				getEventIdentifier(), getEntities()), this);
	}

	@Override
	protected ListGrid getGrid() {
		return grid;
	}
	
	/**
	 * When Button delete is clicked, we want to delete selected buckets
	 */
	@Override
	protected void delClicked() {
		Services.getEventBus().fireEvent(new DeleteContentEvent(getEventIdentifier(), ConstantsLib.ContentType.BUCKET), this);
	}
}
