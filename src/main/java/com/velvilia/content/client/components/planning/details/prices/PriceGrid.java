/*
 * Shows the prices of the loaded planning in a detail grid and lets the user add, edit and delete
 * them. A PricesDataProvider built in initGrid does the loading and row updates, and this grid
 * keeps the loaded planning it reads. Handlers on the shared event bus act only on events carrying
 * this grid's event identifier. The two exceptions are the price type check on default-provider
 * events and the save event, which carries the identifier with a "PLANNING" suffix. That suffix is
 * set when the editor window is opened, so a save is routed back here to insert or update rows.
 */
package com.velvilia.content.client.components.planning.details.prices;

import static com.velvilia.content.client.components.details.prices.PriceGrid.getSelectedPrices;

import com.velvilia.content.client.components.dataprovidercombo.DataProviderDefaultSelectedEvent;
import com.velvilia.content.client.components.dataprovidercombo.DataProviderDefaultSelectedHandler;
import com.velvilia.content.client.components.dataprovidercombo.DataProviderLoadedPricesEvent;
import com.velvilia.content.client.components.dataprovidercombo.DataProviderLoadedPricesHandler;
import com.velvilia.content.client.components.details.SelectedObjects;
import com.velvilia.content.client.components.details.editor.EntityEditorWindow;
import com.velvilia.content.client.components.details.editor.EntityEditorWindow.EntityEditorOperation;
import com.velvilia.content.client.components.details.editor.events.PriceSavedEvent;
import com.velvilia.content.client.components.details.editor.events.PriceSavedHandler;
import com.velvilia.content.client.components.details.events.DetailGridSelectionChangedEvent.DetailGridEventType;
import com.velvilia.content.client.components.details.events.EntityTypeCheckboxChangedEvent;
import com.velvilia.content.client.components.details.events.EntityTypeCheckboxChangedEvent.EntityEventType;
import com.velvilia.content.client.components.details.events.EntityTypeCheckboxChangedHandler;
import com.velvilia.content.client.components.details.prices.PriceModel;
import com.velvilia.content.client.components.details.prices.events.AddPriceEvent;
import com.velvilia.content.client.components.details.prices.events.AddPriceHandler;
import com.velvilia.content.client.components.details.prices.events.EditPriceEvent;
import com.velvilia.content.client.components.details.prices.events.EditPriceHandler;
import com.velvilia.content.client.components.entitycombobox.EntityType;
import com.velvilia.content.client.components.planning.details.DetailGrid;
import com.velvilia.content.client.services.Services;
import com.velvilia.content.shared.bucket.EntityClass;
import com.velvilia.content.shared.config.TabConfig;
import com.velvilia.content.shared.constants.ConstantsLib.ContentType;
import com.velvilia.content.shared.dataprovider.DataProvider;
import com.velvilia.content.shared.entities.Entity;
import com.velvilia.content.shared.planning.Planning;
import com.velvilia.content.shared.price.Price;
import com.smartgwt.client.util.SC;
import com.smartgwt.client.widgets.grid.ListGridRecord;
import com.smartgwt.client.widgets.grid.events.RecordDoubleClickEvent;

import java.util.List;

public class PriceGrid extends DetailGrid implements SelectedObjects {
	private PricesDataProvider dataProvider;

	public PriceGrid(TabConfig tabConfig, String eventIdentifier) {
		super(tabConfig, eventIdentifier);
		initGrid();
	}

	/**
	 * The data provider must exist before setDataProvider runs; when the tab has no config, it
	 * gets a null filter.
	 */
	private void initGrid() {
		dataProvider = new PricesDataProvider(this, getTabConfig() != null ? getTabConfig().getFilter() : null);

		createColumns(new PriceFields());
		setDataProvider(dataProvider);
		setGroupBy(getTabConfig());
		setPopupMenu(getTabConfig(), this, getEventIdentifier());
	}

	@Override
	protected void setEventListeners() {
		super.setEventListeners();

		// When the default data provider is chosen for this grid and the price type, the current
		// planning's prices are reloaded.
		Services.getEventBus().addHandler(DataProviderDefaultSelectedEvent.TYPE, new DataProviderDefaultSelectedHandler() {
			@Override
			public void onDataProviderDefaultSelectedEvent(DataProviderDefaultSelectedEvent event) {
				if (event.getEventIdentifier().equals(getEventIdentifier()) && event.getEntityType() == EntityType.PRICE) {
					loadData(getLoadedPlanning());
				}
			}
		});

		// Prices loaded from an external data provider are merged into this grid through the
		// shared data helper.
		Services.getEventBus().addHandler(DataProviderLoadedPricesEvent.TYPE, new DataProviderLoadedPricesHandler() {
			@Override
			public void onDataProviderLoadedPricesEvent(DataProviderLoadedPricesEvent event) {
				if (event.getEventIdentifier().equals(getEventIdentifier())) {
					onDataProviderPricesLoaded(event.getDataProvider(), event.getPrices());
				}
			}
		});

		// Entity-type checkbox changes go to onEntityTypeChanged, which acts only on price events.
		Services.getEventBus().addHandler(EntityTypeCheckboxChangedEvent.TYPE, new EntityTypeCheckboxChangedHandler() {

			@Override
			public void onEntityTypeCheckboxChanged(EntityTypeCheckboxChangedEvent event) {
				if (event.getEventIdentifier().equals(getEventIdentifier())) {
					onEntityTypeChanged(event.getEventType(), event.getEntityType());
				}
			}
		});

		setEditEvents();
	}

	private void setEditEvents() {
		Services.getEventBus().addHandler(AddPriceEvent.TYPE, new AddPriceHandler() {
			@Override
			public void onAddPriceEvent(AddPriceEvent event) {
				if (event.getEventIdentifier().equals(getEventIdentifier())) {
					onAddValues(event.getEntities());
				}
			}
		});

		Services.getEventBus().addHandler(EditPriceEvent.TYPE, new EditPriceHandler() {
			@Override
			public void onEditPriceEvent(EditPriceEvent event) {
				if (event.getEventIdentifier().equals(getEventIdentifier())) {
					onEditValues(event.getEntities());
				}
			}
		});

		// The match string must equal the one passed to EntityEditorWindow in showEditor, or saved
		// prices never reach this grid.
		Services.getEventBus().addHandler(PriceSavedEvent.TYPE, new PriceSavedHandler() {
			@Override
			public void onPriceSavedEvent(PriceSavedEvent event) {
				// INSERT_PRICE appends the new rows and EDIT_PRICE rewrites matching rows in
				// place; any other operation is ignored.
				if (event.getEventIdentifier().equals(getEventIdentifier() + "PLANNING")) {
					if (event.getOperation() == EntityEditorOperation.INSERT_PRICE) {
						dataProvider.addNewPrice(event.getPrices());
					} else if (event.getOperation() == EntityEditorOperation.EDIT_PRICE) {
						dataProvider.updatePriceAfterEdit(event.getPrices());
					}
				}
			}
		});
	}

	private void onDataProviderPricesLoaded(DataProvider inputDataProvider, List<Price> prices) {
		// Passes the source provider, this grid's provider, the prices and the grid, so the helper
		// can merge them.
		getDataProvidersDataHelper().addDataToGrid(inputDataProvider, dataProvider, prices, this);
	}

	/**
	 * Opens the editor on the selected row's price; rows whose PriceModel holds no price object
	 * open nothing.
	 */
	private void onEditValues(List<Entity> entities) {
		ListGridRecord record = getSelectedRecord();
		PriceModel model = (PriceModel) record;
		Price price = model.getPriceObject();

		if (price != null) {
			showEditor(price, EntityEditorOperation.EDIT_PRICE, entities);
		}
	}

	/**
	 * Adding needs a loaded planning because showEditor reads its bucket; without one, a message
	 * dialog is shown instead of the editor.
	 */
	private void onAddValues(List<Entity> entities) {
		if (getLoadedPlanning() != null) {
			showEditor(null, EntityEditorOperation.INSERT_PRICE, entities);
		} else {
			SC.say(Services.getTranslations().addPriceTitle(), Services.getTranslations().selectParentBucket());
		}
	}

	/**
	 * A null price with INSERT_PRICE opens an empty editor, while a price with EDIT_PRICE opens it
	 * filled. The identifier suffix ties the later save event back to this grid.
	 */
	private void showEditor(Price price, EntityEditorOperation operation, List<Entity> entities) {
		EntityEditorWindow editor = new EntityEditorWindow(price, operation, getEventIdentifier() + "PLANNING", getLoadedPlanning().getBucket(), entities);
		editor.show();
	}

	private void onEntityTypeChanged(EntityEventType eventType, String entityType) {
		if (eventType == EntityEventType.PRICE_EVENT) {
			// The filter is given this grid and the planning's local id, so it can refill the
			// grid.
			dataProvider.filterByEntityType(entityType, this, getLoadedPlanning().getLocalId());
		}
	}

	/**
	 * Stores the planning before the request so that provider code reading getLoadedPlanning sees
	 * it. For example, the data-provider merge in addPricesFromRecordList reads it.
	 */
	@Override
	public void loadData(Planning planning) {
		setLoadedPlanning(planning);
		dataProvider.getPlanningData(planning);
	}

	@Override
	protected DetailGridEventType getDetailEventType() {
		return DetailGridEventType.PRICES_SELECTION_CHANGED;
	}

	@Override
	protected void deleteData() {
		dataProvider.deleteData(getSelectedPrices(getSelectedRecords()));
	}

	@Override
	public List<? extends EntityClass> getSelectedObjects() {
		return getSelectedPrices(getSelectedRecords());
	}

	/**
	 * Double-clicking a row opens the edit flow for the selected record with no entity list.
	 */
	@Override
	public void onDoubleClicked(RecordDoubleClickEvent event) {
		onEditValues(null);
	}

	@Override
	public ContentType getContentType() {
		return ContentType.PRICE;
	}
}
