/*
 * Loads a planning's prices from the server and turns each into a PriceModel row. It merges in the
 * planning's data-provider prices that are not already in the list, marks server-selected rows,
 * and sorts. It then filters by the last entity type and the config filter, keeps the result as
 * the last loaded data, and sends the shown names to the filters. Other calls serve PriceGrid
 * after a save: addNewPrice appends rows, and updatePriceAfterEdit rewrites matching rows and
 * clears the cache. setEmptyData removes all rows, and a deletion triggers a full reload.
 */
package com.velvilia.content.client.components.planning.details.prices;

import static com.velvilia.content.client.components.details.DataProvidersDataHelper.sendEventToFilters;
import static com.velvilia.content.shared.constants.ConstantsLib.SESSION_ID;

import com.google.gwt.user.client.rpc.AsyncCallback;
import com.velvilia.content.client.components.contentmetadata.MetaDataHelper;
import com.velvilia.content.client.components.details.DataProvidersDataHelper;
import com.velvilia.content.client.components.details.deleteinfo.DeleteInfoWindow;
import com.velvilia.content.client.components.details.prices.PriceModel;
import com.velvilia.content.client.components.detailsgrid.DetailDataProvider;
import com.velvilia.content.client.components.entitycombobox.EntityType;
import com.velvilia.content.client.components.errorhandling.ErrorWindow;
import com.velvilia.content.client.components.mask.Mask;
import com.velvilia.content.client.services.Services;
import com.velvilia.content.shared.bucket.EntityClass;
import com.velvilia.content.shared.config.Filter;
import com.velvilia.content.shared.constants.ConstantsLib;
import com.velvilia.content.shared.dataprovider.DataProvider;
import com.velvilia.content.shared.deleteinfo.DeleteInfo;
import com.velvilia.content.shared.planning.Planning;
import com.velvilia.content.shared.price.DataProviderPrice;
import com.velvilia.content.shared.price.Price;
import com.smartgwt.client.data.Record;
import com.smartgwt.client.data.RecordList;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import java.util.List;

public class PricesDataProvider extends DetailDataProvider {
	private PriceGrid priceGrid;

	public PricesDataProvider(PriceGrid priceGrid, Filter filterFromConfig) {
		super(filterFromConfig);
		this.priceGrid = priceGrid;
	}

	@Override
	public void getPlanningData(Planning planning) {
		getDataFromServer(planning);
	}

	/**
	 * On failure, the error window is shown and all masks are hidden; on success, the list goes
	 * through the full load path.
	 */
	private void getDataFromServer(Planning planning) {
		Services.SERVICE.getPrice(SESSION_ID, ConstantsLib.getModelName(), planning.getBucketId(), planning.getBucketEntityIdentifier(), planning.getContext(), new AsyncCallback<List<Price>>() {

			@Override
			public void onSuccess(List<Price> result) {
				onPricesLoaded(result);
			}

			@Override
			public void onFailure(Throwable caught) {
				ErrorWindow.showErrorWindow(caught);
				Mask.hideAllMask();
			}
		});
	}

	private void onPricesLoaded(List<Price> result) {
		RecordList modelList = pricesToRecordList(result);
		addPricesFromRecordList(modelList);
	}

	/**
	 * The order matters: provider prices are merged first so they also get marked and sorted. The
	 * entity-type filter runs before the config filter, and the grid shows only what passes both.
	 */
	public void addPricesFromRecordList(RecordList modelList) {
		addPricesFromDataProviders(modelList);
		setServerRecordSelected(modelList, priceGrid, Price.class);
		sortDataByIsSelectedAndSequence(modelList);

		RecordList modelListToShow = getFilteredByEntityType(getLastEntityFilter(), modelList, true);
		setLastLoadedData(getFilteredByConfigFilter(modelListToShow));
		priceGrid.setData(getLastLoadedData());

		// The names sent to the filters come from the filtered list, so they match exactly what
		// the grid shows.
		sendEventToFilters(DataProvidersDataHelper.getLoadedEntitiesNames(getLastLoadedData()), priceGrid.getEventIdentifier(), EntityType.PRICE);
	}

	private void addPricesFromDataProviders(RecordList modelList) {
		// With no loaded planning there is nothing to merge.
		List<DataProviderPrice> prices = priceGrid.getLoadedPlanning() == null ? null : priceGrid.getLoadedPlanning().getPricesFromDataProviders();

		if (prices != null) {
			for (DataProviderPrice price : prices) {
				String dataProviderId = price.getDataProvider() != null ? price.getDataProvider().getIdentifier() : null;
				if (!priceInList(price.getPriceId(), dataProviderId, modelList)) {
					PriceModel model = new PriceModel(price.getPrice());
					// A price with no provider gets an empty label and a null provider.
					model.setDataProviderLabel(price.getDataProvider() != null ? price.getDataProvider().getLabel() : "");
					model.setDataProvider(price.getDataProvider());
					modelList.add(model);
				}
			}
		}
	}

	/**
	 * A price counts as present only when a row has a non-null provider with the same identifier
	 * and the same price identifier. So a price whose provider is null is never found and is
	 * always appended. The list is scanned linearly and the scan stops at the first match.
	 */
	private boolean priceInList(String identifier, String dataProviderId, RecordList modelList) {
		boolean result = false;

		for (int i = 0; i < modelList.getLength(); i++) {
			PriceModel model = (PriceModel) modelList.get(i);
			DataProvider dp = model.getDataProvider();

			if (dp != null && dataProviderId != null && dataProviderId.equals(dp.getIdentifier())) {
				if (identifier.equals(model.getPriceObject().getIdentifier())) {
					result = true;
					break;
				}
			}
		}

		return result;
	}

	/**
	 * Builds one PriceModel per price, keeping the input order.
	 */
	public RecordList pricesToRecordList(List<Price> prices) {
		RecordList result = new RecordList();

		for (Price price : prices) {
			PriceModel model = new PriceModel(price);
			result.add(model);
		}

		return result;
	}

	public void addNewPrice(List<Price> prices) {
		RecordList bucketRecords = pricesToRecordList(prices);

		if (bucketRecords != null) {
			// Only the entity-type filter is applied here, so a new price of a type hidden by the
			// current filter is not added to the grid.
			RecordList modelList = getFilteredByEntityType(getLastEntityFilter(), bucketRecords, true);
			// New rows get sequence numbers based on the rows already in the grid, then their
			// content-metadata flag is set.
			setNewSequences(modelList, priceGrid);
			MetaDataHelper.setHasContentMetaData(modelList);

			for (int i = 0; i < modelList.getLength(); i++) {
				Record record = modelList.get(i);
				priceGrid.addData(record);
				// Each row is also added to the last loaded data, so later filtering includes it
				// without a reload.
				addRecordToLastLoaded(record);
			}
		}
	}

	/**
	 * Every saved price is compared with every grid row by identifier, and the fields of each
	 * match are copied onto the existing model in place. Rows with no match stay unchanged, and
	 * the work grows as prices times rows.
	 */
	public void updatePriceAfterEdit(List<Price> prices) {
		ListGridRecord[] records = priceGrid.getRecords();

		if (prices != null && records != null) {
			for (Price price : prices) {
				for (Record record : records) {
					PriceModel model = (PriceModel) record;
					Price recPrice = model.getPriceObject();

					if (recPrice.getIdentifier().equals(price.getIdentifier())) {
						model.setAmount(price.getAmount());
						model.setCurrency(price.getCurrency());
						model.setItemPrice(price.getItemPrice());
						model.setLabel(price.getLabel());
						model.setListPrice(price.getListPrice());
						model.setOldItemPrice(price.getOldItemPrice());
						model.setOldPrice(price.getOldPrice());
						model.setPackagingUnit(price.getPackagingUnit());
						model.setPrice(price.getPrice());
						model.setPriceUnit(price.getPriceUnit());
						model.setQuantityOfPackingUnit(price.getQuantityOfPackingUnit());
						model.setValidFrom(price.getValidFrom());
						model.setValidTo(price.getValidTo());
						model.setTemplate(price.getTemplate());
						model.setTemplateLabel(price.getTemplateLabel());
					}
				}
			}

			// After the rows change, the loaded planning's cache is cleared and the grid is
			// redrawn to show the new values.
			cleanCache(priceGrid.getLoadedPlanning());
			priceGrid.redraw();
		}
	}

	@Override
	public void setEmptyData(EntityClass entity) {
		// Rows are removed one at a time from the grid, and then the given entity's cache is
		// cleared.
		ListGridRecord[] records = priceGrid.getRecords();

		for (Record record : records) {
			priceGrid.removeData(record);
		}

		cleanCache(entity);
	}

	@Override
	public void getData(EntityClass bucket) {
		// Nothing for Planning. getPlanningData() is used instead
	}

	@Override
	protected void onRecordsDeleted(List<? extends EntityClass> deletedPrices, List<DeleteInfo> result) {
		// Instead of removing deleted rows locally, the whole planning is reloaded, and then the
		// server's delete result is shown.
		getPlanningData(priceGrid.getLoadedPlanning());
		DeleteInfoWindow.showWindow(result);
	}
}
