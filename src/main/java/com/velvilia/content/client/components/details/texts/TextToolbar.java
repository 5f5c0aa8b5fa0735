/*
 * Toolbar over the text grid. Add opens NewTextWindow in INSERT mode with the toolbar's value map,
 * edit opens it in EDIT mode on the selected record, and delete fires a DeleteContentEvent for the
 * TEXT content type. The current bucket is taken from bucket-tree selection events carrying this
 * toolbar's identifier. The edit and delete buttons follow the grid's selection. The grid given
 * must also implement SelectedObjects, as TextGrid does.
 */
package com.velvilia.content.client.components.details.texts;

import com.velvilia.content.client.components.details.GenericToolbar;
import com.velvilia.content.client.components.details.SelectedObjects;
import com.velvilia.content.client.components.details.events.DeleteContentEvent;
import com.velvilia.content.client.components.details.events.EntityTypeCheckboxChangedEvent;
import com.velvilia.content.client.components.entitycombobox.EntityType;
import com.velvilia.content.client.events.BucketsTreeSelectionChangedEvent;
import com.velvilia.content.client.events.BucketsTreeSelectionChangedHandler;
import com.velvilia.content.client.services.Services;
import com.velvilia.content.shared.bucket.Bucket;
import com.velvilia.content.shared.config.TabConfig;
import com.velvilia.content.shared.constants.ConstantsLib;
import com.smartgwt.client.data.Record;
import com.smartgwt.client.widgets.grid.ListGrid;
import com.smartgwt.client.widgets.grid.events.SelectionUpdatedEvent;
import com.smartgwt.client.widgets.grid.events.SelectionUpdatedHandler;

import java.util.LinkedHashMap;

public class TextToolbar extends GenericToolbar
{
	//The texts grid.
	private ListGrid		grid;
	
	//Current bucket
	private Bucket 			bucket;
	

	/**
	 * Constructor.
	 * 
	 * @param entityType
	 *            The entity type of the toolbar.
	 * @param eventIdentifier
	 *            Identifier of the events this toolbar listens to.
	 */
	public TextToolbar(EntityType entityType, 
			EntityTypeCheckboxChangedEvent.EntityEventType entityEventType, 
			String eventIdentifier, ListGrid grid, TabConfig tabConfig)
	{
		// The cast throws ClassCastException unless the grid also implements SelectedObjects.
		super(entityType, entityEventType, eventIdentifier, tabConfig, (SelectedObjects)grid);
		setStyleName("grayBackground _debug_style_name_toolbar_details_text");
		this.grid = grid;
		// The grid must be assigned before this call, because setEventListeners attaches a
		// selection handler to it.
		setEventListeners();
	}

	@Override
	protected void editClicked()
	{
		// With several rows selected, SmartGWT's getSelectedRecord returns the first one. The
		// record must be a TextModel for the cast to succeed.
		Record record = grid.getSelectedRecord();
		TextModel textModel = (TextModel) record;
		
		// The bucket stays null until the first matching tree-selection event arrives.
		NewTextWindow textWindow = new NewTextWindow(getEventIdentifier(), ConstantsLib.Operation.EDIT, bucket, null, textModel);
		textWindow.show();
	}

	@Override
	protected void addClicked()
	{
		// The value map is cast unchecked to LinkedHashMap; no model is passed because the text
		// does not exist yet.
		NewTextWindow textWindow = new NewTextWindow(getEventIdentifier(), ConstantsLib.Operation.INSERT, bucket, (LinkedHashMap)getValueMap(),
			null);
		textWindow.show();
	}

	/**
	 * Add listeners of events.
	 */
	@Override
	protected void setEventListeners()
	{
		super.setEventListeners();
		//Listen in on bucket-tree selection-changed events.
		Services.getEventBus().addHandler(BucketsTreeSelectionChangedEvent.TYPE, 
				new BucketsTreeSelectionChangedHandler()
		{
			@Override
			public void onBucketsTreeSelectionChangedEvent(BucketsTreeSelectionChangedEvent event)
			{
				// Only tree selections from the panel sharing this toolbar's identifier update the
				// stored bucket.
				if(event.getEventIdentifier().equals(getEventIdentifier()))
				{
					onTreeSelectionChanged(event.getSelectedBucket());
				}
			}
		});
		
		grid.addSelectionUpdatedHandler(new SelectionUpdatedHandler()
		{
			
			/**
			 * 
			 * @see com.smartgwt.client.widgets.grid.events.SelectionUpdatedHandler#onSelectionUpdated(com.smartgwt.client.widgets.grid.events.SelectionUpdatedEvent)
			 */
			@SuppressWarnings("synthetic-access")
			public void onSelectionUpdated(SelectionUpdatedEvent event)
			{
				onGridSelectionUpdated();
			}
		});
	}

	/**
	 * Update status of buttons when grid selection changes.
	 */
	private void onGridSelectionUpdated()
	{
		setEditButtonEnabled(grid.getSelectedRecords());
		// Delete is enabled for one or more selected rows; the edit button's state is decided by
		// setEditButtonEnabled from the full selection.
		setDelButtonStatus(grid.getSelectedRecords().length > 0);
	}

	/**
	 * When the tree selection changes, we will update some buttons.
	 * 
	 * @param bucket
	 *            The selected bucket.
	 */
	@Override
	protected void onTreeSelectionChanged(Bucket bucket)
	{
		// Kept so that later add and edit windows open against the bucket chosen last.
		this.bucket = bucket;
		super.onTreeSelectionChanged(bucket);
	}

	@Override
	protected ListGrid getGrid()
	{
		return grid;
	}

	@Override
	protected void delClicked()
	{
		// Nothing is deleted here. The event carries the identifier and content type, and the
		// listeners that receive it do the deletion.
		Services.getEventBus().fireEvent(
				new DeleteContentEvent(getEventIdentifier(), ConstantsLib.ContentType.TEXT));
	}
}
