/*
 * Shows and edits the prices of the currently loaded bucket. Loading, filtering, insertion, update
 * and deletion all go through the PricesDataProvider created in init. The grid reacts only to bus
 * events carrying its own event identifier: add and edit open an EntityEditorWindow, and the
 * matching saved event is passed back to the provider as an insert or an update. Selection changes
 * are republished as price selection events together with the loaded bucket, and selected rows are
 * turned back into Price objects through the PriceModel stored in each row.
 */
package com.velvilia.content.client.components.details.prices;

import com.velvilia.content.client.components.details.SelectedObjects;
import com.velvilia.content.client.components.details.editor.EntityEditorWindow;
import com.velvilia.content.client.components.details.editor.events.PriceSavedEvent;
import com.velvilia.content.client.components.details.editor.events.PriceSavedHandler;
import com.velvilia.content.client.components.details.events.DetailGridSelectionChangedEvent;
import com.velvilia.content.client.components.details.events.EntityTypeCheckboxChangedEvent;
import com.velvilia.content.client.components.details.prices.events.AddPriceEvent;
import com.velvilia.content.client.components.details.prices.events.AddPriceHandler;
import com.velvilia.content.client.components.details.prices.events.EditPriceEvent;
import com.velvilia.content.client.components.details.prices.events.EditPriceHandler;
import com.velvilia.content.client.components.detailsgrid.DetailGrid;
import com.velvilia.content.client.services.Services;
import com.velvilia.content.shared.bucket.Bucket;
import com.velvilia.content.shared.bucket.EntityClass;
import com.velvilia.content.shared.config.TabConfig;
import com.velvilia.content.shared.constants.ConstantsLib;
import com.velvilia.content.shared.entities.Entity;
import com.velvilia.content.shared.price.Price;
import com.smartgwt.client.util.SC;
import com.smartgwt.client.widgets.grid.ListGridRecord;
import com.smartgwt.client.widgets.grid.events.RecordDoubleClickEvent;

import java.util.ArrayList;
import java.util.List;

public class PriceGrid extends DetailGrid implements SelectedObjects {

	/**
	 * Assigned in init and used by every load, filter, save and delete path.
	 */
	private PricesDataProvider dataProvider;

	public PriceGrid(boolean cacheEnabled, TabConfig tabConfig, String eventIdentifier) {

		super(tabConfig, eventIdentifier);
		init(cacheEnabled);
	}

	// / -- INIT

	private void init(boolean cacheEnabled) {

		setFields(createFields(getTabConfig(), new PriceGridFields()));

		// The tab's filter is passed only when a tab configuration exists; without one the
		// provider receives null.
		dataProvider = new PricesDataProvider(this, cacheEnabled,
				getTabConfig() != null ? getTabConfig().getFilter() : null);
		setDataProvider(dataProvider);
		setGroupBy(getTabConfig());

		// context menu
		setPopupMenu(getTabConfig(), this, getEventIdentifier());
	}

	// / -- EVENT LISTENERS

	@Override
	protected void setEventListeners() {

		super.setEventListeners();

		Services.getEventBus().addHandler(AddPriceEvent.TYPE,
				new AddPriceHandler() {

					@Override
					public void onAddPriceEvent(AddPriceEvent event) {

						if (event.getEventIdentifier().equals(getEventIdentifier())) {
							onAddValues(event.getEntities());
						}
					}
				});

		Services.getEventBus().addHandler(EditPriceEvent.TYPE,
				new EditPriceHandler() {

					@Override
					public void onEditPriceEvent(EditPriceEvent event) {

						if (event.getEventIdentifier().equals(getEventIdentifier())) {
							onEditValues(event.getEntities());
						}
					}
				});

		Services.getEventBus().addHandler(PriceSavedEvent.TYPE, new PriceSavedHandler() {

			@Override
			public void onPriceSavedEvent(PriceSavedEvent event) {

				if (event.getEventIdentifier().equals(getEventIdentifier())) {

					// The editor reports which operation it ran: an insert adds the saved prices
					// to the provider, an edit updates the existing ones, and any other operation
					// is ignored.
					if (event.getOperation() == EntityEditorWindow.EntityEditorOperation.INSERT_PRICE) {
						dataProvider.addNewPrice(event.getPrices());
					} else if (event.getOperation() == EntityEditorWindow.EntityEditorOperation.EDIT_PRICE) {
						dataProvider.updatePriceAfterEdit(event.getPrices());
					}
				}
			}
		});
	}

	// / -- IMPLEMENTATION HOOKS

	private void onEditValues(List<Entity> entities) {

		// Expects a selected record that is a PriceModel; the Price stored in it is what the
		// editor opens.
		ListGridRecord record = getSelectedRecord();
		PriceModel selectedPriceModel = (PriceModel) record;
		// get previously selected item
		Price price = selectedPriceModel.getPriceObject();
		if (price != null) {
			showEditor(price, EntityEditorWindow.EntityEditorOperation.EDIT_PRICE, entities);
		}
	}

	/**
	 * A new price needs a loaded bucket because the editor receives it as the parent; without one
	 * the user is asked to select a parent bucket and no editor opens.
	 */
	private void onAddValues(List<Entity> entities) {

		// check, if a bucket is selected
		if (getLoadedBucket() != null) {
			showEditor(null, EntityEditorWindow.EntityEditorOperation.INSERT_PRICE, entities);
		} else {
			SC.say(Services.getTranslations().addPriceTitle(),
					Services.getTranslations().selectParentBucket());
		}
	}

	private void showEditor(Price price, EntityEditorWindow.EntityEditorOperation operation, List<Entity> entities) {
		
		// The editor gets the price (null for an insert), the operation, this grid's event
		// identifier and the loaded bucket, so its saved event reaches this grid's handler above.
		EntityEditorWindow editor = new EntityEditorWindow(price, operation,
				getEventIdentifier(), getLoadedBucket(), entities);
		editor.show();
	}

	@Override
	public void onEntityTypeChanged(EntityTypeCheckboxChangedEvent.EntityEventType eventType, String entityType) {

		// Only price checkbox events act, and only once a bucket is loaded, because the filter
		// runs against that bucket's local id.
		if (eventType == EntityTypeCheckboxChangedEvent.EntityEventType.PRICE_EVENT && getLoadedBucket() != null) {

			dataProvider.filterByEntityType(entityType, this, getLoadedBucket()
					.getLocalId());
		}
	}

	@Override
	public void loadData(Bucket bucket) {

		// The bucket is stored before fetching so later add, filter and selection events already
		// see it.
		setLoadedBucket(bucket);
		dataProvider.getData(bucket);
	}

	@Override
	protected void onSelectionChanged(List<ListGridRecord> selectedRecords) {

		Services.getEventBus().fireEvent(
				new DetailGridSelectionChangedEvent(
						DetailGridSelectionChangedEvent.DetailGridEventType.PRICES_SELECTION_CHANGED,
						selectedRecords, getLoadedBucket(), getEventIdentifier()),
						this);
	}

	public PricesDataProvider getPricesDataProvider() {
		return dataProvider;
	}

	// / -- DELETION

	@Override
	protected void deleteData() {

		dataProvider.deleteData(getSelectedPrices(getSelectedRecords()));
	}

	/**
	 * A null array gives an empty list; each record must be a PriceModel or the cast throws.
	 */
	public static List<Price> getSelectedPrices(ListGridRecord[] records) {

		List<Price> prices = new ArrayList<Price>();

		if (records != null) {

			for (ListGridRecord listGridRecord : records) {
				PriceModel model = (PriceModel) listGridRecord;
				prices.add(model.getPriceObject());
			}
		}

		return prices;
	}

	// / -- IMPLEMENTATION OF SELECTED OBJECTS

	@Override
	public List<? extends EntityClass> getSelectedObjects() {

		// Returns the Price objects of the current selection.
		return getSelectedPrices(getSelectedRecords());
	}

	// / -- IMPLEMENTATION OF RECORD DOUBLE CLICK

	@Override
	public void onDoubleClicked(RecordDoubleClickEvent event) {
		// Double-click edits the selected record the same way as the edit event, but passes no
		// entity list to the editor.
		onEditValues(null);
	}

	@Override
	public ConstantsLib.ContentType getContentType() {
		return ConstantsLib.ContentType.PRICE;
	}
}
