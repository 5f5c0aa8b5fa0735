/*
 * Shows the texts of a loaded planning in a detail grid and keeps them up to date through
 * event-bus messages. The constructor creates a TextsDataProvider bound to this grid and the tab
 * config's filter. loadData stores the planning first and then asks that provider to fetch the
 * planning's texts. Handlers registered in setEventListeners act only on events whose event
 * identifier matches this grid's: they reload on a default data-provider selection, merge texts
 * delivered by a data provider, apply saved texts and filter by entity type. Double-clicking a row
 * opens an edit window for that text.
 */
package com.velvilia.content.client.components.planning.details.texts;

import com.velvilia.content.client.components.dataprovidercombo.DataProviderDefaultSelectedEvent;
import com.velvilia.content.client.components.dataprovidercombo.DataProviderDefaultSelectedHandler;
import com.velvilia.content.client.components.dataprovidercombo.DataProviderLoadedTextsEvent;
import com.velvilia.content.client.components.dataprovidercombo.DataProviderLoadedTextsHandler;
import com.velvilia.content.client.components.details.SelectedObjects;
import com.velvilia.content.client.components.details.events.DetailGridSelectionChangedEvent;
import com.velvilia.content.client.components.details.events.EntityTypeCheckboxChangedEvent;
import com.velvilia.content.client.components.details.events.EntityTypeCheckboxChangedHandler;
import com.velvilia.content.client.components.details.texts.NewTextWindow;
import com.velvilia.content.client.components.details.texts.TextModel;
import com.velvilia.content.client.components.details.texts.events.TextSavedEvent;
import com.velvilia.content.client.components.details.texts.events.TextSavedHandler;
import com.velvilia.content.client.components.entitycombobox.EntityType;
import com.velvilia.content.client.components.planning.details.DetailGrid;
import com.velvilia.content.client.services.Services;
import com.velvilia.content.shared.bucket.Bucket;
import com.velvilia.content.shared.bucket.EntityClass;
import com.velvilia.content.shared.config.TabConfig;
import com.velvilia.content.shared.constants.ConstantsLib;
import com.velvilia.content.shared.dataprovider.DataProvider;
import com.velvilia.content.shared.planning.Planning;
import com.velvilia.content.shared.text.Text;
import com.smartgwt.client.widgets.grid.ListGridRecord;
import com.smartgwt.client.widgets.grid.events.RecordDoubleClickEvent;

import java.util.List;

public class TextGrid extends DetailGrid implements SelectedObjects {
	
	/**
	 * Created once in initGrid and used for every load, insert, update, filter and delete request
	 * this grid makes.
	 */
	private TextsDataProvider dataProvider;
	private Bucket bucket;
	
	public TextGrid(TabConfig tabConfig, String eventIdentifier) {
		super(tabConfig, eventIdentifier);
		initGrid();
	}

	private void initGrid() {
		// A null tab config gives the provider no config filter, while the calls below still
		// receive getTabConfig() unchanged, possibly null.
		dataProvider = new TextsDataProvider(this,  getTabConfig() != null ? getTabConfig().getFilter() : null);
		
		createColumns(new TextFields());
		
		setDataProvider(dataProvider);
		
		setGroupBy(getTabConfig());
		
		setPopupMenu(getTabConfig(), this, getEventIdentifier());
	}
	
	public void loadData(Planning planning){
		// The planning has to be stored before the request, because the provider reads it back
		// from this grid when the texts arrive, to add the data-provider texts.
		setLoadedPlanning(planning);
		dataProvider.getPlanningData(planning);
	}

	@Override
	public void setEventListeners() {
		super.setEventListeners();
				
		Services.getEventBus().addHandler(DataProviderDefaultSelectedEvent.TYPE, new DataProviderDefaultSelectedHandler() {
			
			@Override
			public void onDataProviderDefaultSelectedEvent(DataProviderDefaultSelectedEvent event) {
				// Only events for this grid's identifier and for text entities trigger a reload,
				// and the reload uses the planning that is already loaded.
				if(event.getEventIdentifier().equals(getEventIdentifier()) && 
				   event.getEntityType() == EntityType.TEXT) {
					loadData(getLoadedPlanning());
				}
			}
		});
		
		Services.getEventBus().addHandler(DataProviderLoadedTextsEvent.TYPE, new DataProviderLoadedTextsHandler() {
			
			@Override
			public void onDataProviderLoadedTextsEvent(DataProviderLoadedTextsEvent event) {
				if(event.getEventIdentifier().equals(getEventIdentifier())) {
					onDataProviderTextsLoaded(event.getDataProvider(), event.getTexts());
				}
			}
		});
		
		Services.getEventBus().addHandler(TextSavedEvent.TYPE, new TextSavedHandler() {
			
			@Override
			public void onTextSavedEvent(TextSavedEvent event) {
				if(event.getEventIdentifier().equals(getEventIdentifier())) {
					textSaved(event);
				}
			}
		});
		
		Services.getEventBus().addHandler(EntityTypeCheckboxChangedEvent.TYPE, new EntityTypeCheckboxChangedHandler() {
			
			@Override
			public void onEntityTypeCheckboxChanged(EntityTypeCheckboxChangedEvent event) {
				if(event.getEventIdentifier().equals(getEventIdentifier())) {
					onEntityTypeChanged(event.getEventType(), event.getEntityType());
				}
			}
		});
	}
	
	private void onDataProviderTextsLoaded(DataProvider inputDataProvider, List<Text> texts) {
		// Merging is delegated to the parent's helper, which receives both the provider that sent
		// the texts and this grid's own provider.
		getDataProvidersDataHelper().addDataToGrid(inputDataProvider, dataProvider, texts, this);
	}
	
	/**
	 * Called after a text was saved
	 * Adds a newly inserted text to the grid or updates the corresponding text in the grid
	 * @param event the saved text event
	 */
	private void textSaved(TextSavedEvent event) {
		Text text = event.getText();
		
		// Any operation other than INSERT, such as EDIT, is handled as an update of a row already
		// in the grid.
		if(event.getOperation() == ConstantsLib.Operation.INSERT) {
			dataProvider.onTextAdded(text);
		} else {
			dataProvider.onTextUpdated(text);
		}
		
		// The redraw makes the grid show attributes that onTextUpdated changed in place on an
		// existing record.
		redraw();
	}
	
	private void showTextModalDialog(ListGridRecord listGridRecord) {
		TextModel textModel = (TextModel) listGridRecord;
		// The record is cast to TextModel, and the window receives the loaded planning's bucket,
		// so a planning must be loaded before a row can be edited.
		NewTextWindow textWindow = new NewTextWindow(getEventIdentifier(), ConstantsLib.Operation.EDIT, getLoadedPlanning().getBucket(), null, textModel);
		textWindow.show();
	}
	
	private void onEntityTypeChanged(EntityTypeCheckboxChangedEvent.EntityEventType eventType, String entityType) {
		// Filtering is skipped for non-text checkbox events and while no planning is loaded, since
		// the provider needs the planning's local id.
		if(eventType == EntityTypeCheckboxChangedEvent.EntityEventType.TEXT_EVENT && getLoadedPlanning() != null) {
			dataProvider.filterByEntityType(entityType, this, getLoadedPlanning().getLocalId());
		}
	}

	@Override
	protected DetailGridSelectionChangedEvent.DetailGridEventType getDetailEventType() {
		// Tells the parent grid which selection-changed event type to fire for this grid.
		return DetailGridSelectionChangedEvent.DetailGridEventType.TEXTS_SELECTION_CHANGED;
	}

	public Bucket getBucket() {
		return bucket;
	}

	public void setBucket(Bucket bucket) {
		this.bucket = bucket;
	}

	@Override
	protected void deleteData() {
		// Selected records are converted to texts with the static helper of the general text grid,
		// the same conversion getSelectedObjects uses.
		dataProvider.deleteTexts(com.velvilia.content.client.components.details.texts.TextGrid.getSelectedTexts(getSelectedRecords()));
	}

	@Override
	public List<? extends EntityClass> getSelectedObjects() {
		return com.velvilia.content.client.components.details.texts.TextGrid.getSelectedTexts(getSelectedRecords());
	}

	@Override
	public void onDoubleClicked(RecordDoubleClickEvent event) {
		// The row is looked up through its JavaScript object, so the record passed on is the one
		// bound to that row, which the dialog then casts to TextModel.
		showTextModalDialog(ListGridRecord.getOrCreateRef(event.getRecord().getJsObj()));
	}

	@Override
	public ConstantsLib.ContentType getContentType() {
		return ConstantsLib.ContentType.TEXT;
	}
}
