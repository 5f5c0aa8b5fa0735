/*
 * Shows the texts of the loaded bucket in a detail grid. Fetching, caching, filtering and deleting
 * are delegated to a TextsDataProvider. Columns come either from a tab config or from a standalone
 * Grid config. The grid listens on the event bus for TextSavedEvents that carry its own event
 * identifier, then adds or updates the matching row. Double-clicking a row opens NewTextWindow in
 * EDIT mode, and every selection change is rebroadcast as a DetailGridSelectionChangedEvent.
 * Fields are set before init, which builds the provider, grouping and popup menu from the tab
 * config.
 */
package com.velvilia.content.client.components.details.texts;

import com.velvilia.content.client.components.details.SelectedObjects;
import com.velvilia.content.client.components.details.events.DetailGridSelectionChangedEvent;
import com.velvilia.content.client.components.details.events.EntityTypeCheckboxChangedEvent;
import com.velvilia.content.client.components.details.texts.events.TextSavedEvent;
import com.velvilia.content.client.components.details.texts.events.TextSavedHandler;
import com.velvilia.content.client.components.detailsgrid.DetailGrid;
import com.velvilia.content.client.services.Services;
import com.velvilia.content.shared.bucket.Bucket;
import com.velvilia.content.shared.bucket.EntityClass;
import com.velvilia.content.shared.config.TabConfig;
import com.velvilia.content.shared.constants.ConstantsLib;
import com.velvilia.content.shared.dynamicgui.Grid;
import com.velvilia.content.shared.text.Text;
import com.smartgwt.client.widgets.grid.ListGridRecord;
import com.smartgwt.client.widgets.grid.events.RecordDoubleClickEvent;

import java.util.ArrayList;
import java.util.List;

public class TextGrid extends DetailGrid implements SelectedObjects
{
	// The dataProvider.
	private TextsDataProvider			dataProvider;

	/**
	 * Constructor.
	 * 
	 * @param useCache
	 *            If true, we will use caching for the fetched data.
	 * @param tabConfig
	 *            . If specified the tabConfig will be used to dynamically
	 *            construct the treeGrid.
	 * @param eventIdentifier
	 *            Identifier of the events this grid listens to.
	 */
	public TextGrid(boolean useCache, TabConfig tabConfig, String eventIdentifier)
	{
		super(tabConfig, eventIdentifier);
		// TextGridFields is built without a Grid config, so its own createFields falls back to the
		// fixed default column list.
		setFields(createFields(getTabConfig(), new TextGridFields()));
		init(useCache);
	}
	
	public TextGrid(boolean useCache, Grid gridConfig, String eventIdentifier)
	{
		// No tab config reaches the superclass here; the columns come from the Grid config
		// instead.
		super(null, eventIdentifier);
		setFields(createFields(null, new TextGridFields(gridConfig)));
		init(useCache);
	}
	

	private void init(boolean useCache)
	{
		// The provider receives the tab config's filter only when a tab config exists; otherwise
		// it gets null.
		dataProvider = new TextsDataProvider(this, useCache, getTabConfig() != null ? getTabConfig().getFilter() : null);
		setDataProvider(dataProvider);
		setGroupBy(getTabConfig());
		
		setPopupMenu(getTabConfig(), this, getEventIdentifier());
	}

	@Override
	protected void setEventListeners()
	{
		super.setEventListeners();
		//Listen in on text-saved events.
		Services.getEventBus().addHandler(TextSavedEvent.TYPE, new TextSavedHandler()
		{
			@Override
			public void onTextSavedEvent(TextSavedEvent event)
			{
				// Each grid registers on the same shared bus. The identifier check keeps a save
				// made in one panel from changing rows in another panel's grid.
				if(event.getEventIdentifier().equals(getEventIdentifier()))
				{
					textSaved(event);
				}
			}
		});
	}

	private void showTextModalDialog(ListGridRecord record)
	{
		TextModel textModel = (TextModel)record;

		NewTextWindow textWindow = new NewTextWindow(getEventIdentifier(), ConstantsLib.Operation.EDIT,
			getLoadedBucket(), null, textModel);
		textWindow.show();
	}

	private void textSaved(TextSavedEvent event)
	{
		Text text = event.getText();
		//Update list.
		if(event.getOperation() == ConstantsLib.Operation.INSERT)
		{
			dataProvider.onTextAdded(text);
		}
		else
		{
			dataProvider.onTextUpdated(text);
		}
		redraw();
	}

	@Override
	public void loadData(Bucket bucket)
	{
		// Must come before the fetch, because the provider keys its cache on the grid's loaded
		// bucket when the results arrive.
		setLoadedBucket(bucket);
		dataProvider.getData(bucket);
	}

	@Override
	public void onEntityTypeChanged(EntityTypeCheckboxChangedEvent.EntityEventType eventType, String entityType)
	{
		// Events for other content types are ignored, and nothing happens until a bucket has been
		// loaded.
		if(eventType == EntityTypeCheckboxChangedEvent.EntityEventType.TEXT_EVENT && getLoadedBucket() != null)
		{
			dataProvider.filterByEntityType(entityType, this, getLoadedBucket().getLocalId());
		}
	}

	@Override
	protected void onSelectionChanged(List<ListGridRecord> selectedRecords)
	{
		Services.getEventBus().fireEvent(new DetailGridSelectionChangedEvent(
				DetailGridSelectionChangedEvent.DetailGridEventType.TEXTS_SELECTION_CHANGED,
				selectedRecords, getLoadedBucket(), getEventIdentifier()));
	}

	public TextsDataProvider getTextsDataProvider()
	{
		return dataProvider;
	}

	@Override
	protected void deleteData()
	{
		dataProvider.deleteTexts(getSelectedTexts(getSelectedRecords()));
	}
	
	/**
	 * A null array yields an empty list. Every record must be a TextModel, or the cast throws. The
	 * list holds each model's Text object as returned by getTextObject.
	 */
	public static List<Text> getSelectedTexts(ListGridRecord records[])
	{
		List<Text> selectedTexts = new ArrayList<Text>();
		if(records != null)
		{
    		for(ListGridRecord listGridRecord : records)
    		{
    			TextModel tm = (TextModel) listGridRecord;
    			selectedTexts.add(tm.getTextObject());
    		}
		}
		return selectedTexts;
	}

	@Override
	public List<? extends EntityClass> getSelectedObjects()
	{
		return getSelectedTexts(getSelectedRecords());
	}

	@Override
	public void onDoubleClicked(RecordDoubleClickEvent event)
	{
		// getOrCreateRef yields the Java record tied to the clicked JavaScript object, which
		// showTextModalDialog then casts to TextModel.
		showTextModalDialog(ListGridRecord.getOrCreateRef(event.getRecord().getJsObj()));
	}

	@Override
	public ConstantsLib.ContentType getContentType()
	{
		return ConstantsLib.ContentType.TEXT;
	}
}
