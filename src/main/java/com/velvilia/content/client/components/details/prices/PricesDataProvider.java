/*
 * Loads the prices of the grid's loaded bucket from the price service, wraps each Price in a
 * PriceModel record and shows them in the price grid after the last entity-type filter and the
 * configured filter are applied. When caching is on, the unfiltered record list is kept in the
 * inherited cache, and getData serves a bucket from that cache when an entry exists instead of
 * calling the server. addNewPrice appends rows rather than replacing the grid,
 * updatePriceAfterEdit patches matching rows in place, and both edits and deletions go through
 * cleanCache.
 */
package com.velvilia.content.client.components.details.prices;

import com.google.gwt.user.client.rpc.AsyncCallback;
import com.velvilia.content.client.components.contentmetadata.MetaDataHelper;
import com.velvilia.content.client.components.details.deleteinfo.DeleteInfoWindow;
import com.velvilia.content.client.components.detailsgrid.DetailDataProvider;
import com.velvilia.content.client.components.errorhandling.ErrorWindow;
import com.velvilia.content.client.components.mask.Mask;
import com.velvilia.content.client.services.Services;
import com.velvilia.content.shared.bucket.EntityClass;
import com.velvilia.content.shared.config.Filter;
import com.velvilia.content.shared.constants.ConstantsLib;
import com.velvilia.content.shared.deleteinfo.DeleteInfo;
import com.velvilia.content.shared.planning.Planning;
import com.velvilia.content.shared.price.Price;
import com.smartgwt.client.data.Record;
import com.smartgwt.client.data.RecordList;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import java.util.List;

/**
 * Detail data provider which provides price data and links it to the
 * provided price grid.
 */
public class PricesDataProvider extends DetailDataProvider {

	private PriceGrid priceGrid;
	
	/**
	 * When false, the cache is never read or filled here, so every getData call goes to the
	 * server.
	 */
	private boolean cacheEnabled;
	
	public PricesDataProvider(PriceGrid priceGrid, boolean cacheEnabled, Filter filterFromConfig) {
		super(filterFromConfig);
		this.priceGrid = priceGrid;
		this.cacheEnabled = cacheEnabled;
	}

	private void getDataFromServer(final EntityClass bucket) {
		Services.SERVICE.getPrice(ConstantsLib.SESSION_ID, priceGrid.getModelName(), bucket.getIdentifier(),
				bucket.getEntityIdentifier(), bucket.getContext(), new AsyncCallback<List<Price>>() {

			@Override
			public void onSuccess(List<Price> result){
				// Reference comparison: if another bucket was loaded into the grid while the
				// request was running, this late answer is dropped instead of overwriting the
				// newer data.
				if (bucket != priceGrid.getLoadedBucket())
					return;
				onPricesLoaded(result);
			}

			// On failure the grid keeps its rows; hiding all masks keeps the screen from staying
			// blocked.
			public void onFailure(Throwable caught) {
				ErrorWindow.showErrorWindow(caught);
				Mask.hideAllMask();
			}
		});		
	}

	private void onPricesLoaded(List<Price> prices) {
		setPricesDataToGrid(prices);
	}
	
	/**
	 * One PriceModel per price in list order; an empty list gives an empty RecordList, a null list
	 * throws in the loop.
	 */
	private RecordList pricesToRecordList(List<Price> prices) {
		RecordList result = new RecordList(); 
		for (Price price : prices) {
			PriceModel model = new PriceModel(price);
			result.add(model);
		}
		return result;
	}
	
	public void setPricesDataToGrid(List<Price> prices) {
		RecordList modelList = pricesToRecordList(prices); 
		// The cache keeps the full, unfiltered list under the loaded bucket's local id, so the
		// filters below never remove rows from it.
		if (cacheEnabled)
			cache.put(priceGrid.getLoadedBucket().getLocalId(), modelList);
		modelList = getFilteredByEntityType(getLastEntityFilter(), modelList, false);
		modelList = getFilteredByConfigFilter(modelList);
		priceGrid.setData(modelList);
	}
	
	/**
	 * Converts new prices and appends them to the grid one by one; when the loaded bucket already
	 * has a cached list, they are added to it too.
	 */
	public void addNewPrice(List<Price> prices) {
		RecordList bucketRecords = pricesToRecordList(prices);
		if (cacheEnabled) {
			//add records to cache
			RecordList bucketsRecordsFromCache = cache.get(priceGrid.getLoadedBucket().getLocalId());
			if (bucketsRecordsFromCache != null)
				addAllRecordsToCache(bucketRecords, bucketsRecordsFromCache);
		}			
		RecordList modelList = getFilteredByEntityType(getLastEntityFilter(), bucketRecords, false);
		modelList = getFilteredByConfigFilter(modelList);
		// Metadata marking and addData see only records that passed both filters, so filtered-out
		// new prices are cached but not shown.
		MetaDataHelper.setHasContentMetaData(modelList);
		for (int i=0; i < modelList.getLength(); i++) {
			Record record = modelList.get(i);
			priceGrid.addData(record);
		}
		
	}
	
	
	/**
	 * For each edited price, every grid row whose price identifier matches gets the new field
	 * values, so the cost is prices times rows. Every grid record must be a PriceModel or the cast
	 * fails. A null list or no grid records does nothing, not even a redraw.
	 */
	public void updatePriceAfterEdit(List<Price> prices) {
		ListGridRecord[] records = priceGrid.getRecords();
		if (prices != null && records != null) {
			for (Price price : prices) {
				for (Record record : records) {
					PriceModel model = (PriceModel)record;
					Price recPrice = model.getPriceObject();
					if (recPrice.getIdentifier().equals(price.getIdentifier())) {
						recPrice = price;
						model.setAmount(recPrice.getAmount());
						model.setCurrency(recPrice.getCurrency());
						model.setItemPrice(recPrice.getItemPrice());
						model.setLabel(recPrice.getLabel());
						model.setListPrice(recPrice.getListPrice());
						model.setOldItemPrice(recPrice.getOldItemPrice());
						model.setOldPrice(recPrice.getOldPrice());
						model.setPackagingUnit(recPrice.getPackagingUnit());
						model.setPrice(recPrice.getPrice());
						model.setPriceUnit(recPrice.getPriceUnit());
						model.setQuantityOfPackingUnit(recPrice.getQuantityOfPackingUnit());
						model.setSequence(recPrice.getSequence());
						model.setValidFrom(recPrice.getValidFrom());
						model.setValidTo(recPrice.getValidTo());
						model.setTemplate(recPrice.getTemplate());
						model.setTemplateLabel(recPrice.getTemplateLabel());
						// Context fields are copied only when the edited price has a context;
						// otherwise the row keeps its old assortment, well, country and language.
						if (recPrice.getContext() != null) {
							model.setAssortmentName(recPrice.getContext().getAssortmentName());
							model.setWellName(recPrice.getContext().getWellName());
							model.setCountry(recPrice.getContext().getCountry());
							model.setLanguage(recPrice.getContext().getLanguage());
						}
					}
				}
			}
			cleanCache(priceGrid.getLoadedBucket());
			priceGrid.redraw();
		}
	}

	@Override
	public void getPlanningData(Planning planning) {
	}

	@Override
	public void setEmptyData(EntityClass entity) {
		ListGridRecord[] records = priceGrid.getRecords();
		for (Record record : records) {
			priceGrid.removeData(record); 
		}
		cleanCache(entity);
	}

	/**
	 * Uses the cached list found under the bucket's identifier when caching is on, reapplying both
	 * filters; with no entry it loads from the server.
	 */
	@Override
	public void getData(EntityClass bucket) {
		RecordList records = null;
		if (cacheEnabled) {
			records = cache.get(bucket.getIdentifier());
		}
		if (null != records) {
			records = getFilteredByEntityType(getLastEntityFilter(), records, false);
			records = getFilteredByConfigFilter(records);
			priceGrid.setData(records);
		}
		else
			getDataFromServer(bucket);				
	}

	@Override
	public RecordList getLastLoadedData() {
		return null;
	}
	
	/**
	 * After a deletion the cache is cleaned with null, the loaded bucket is fetched again through
	 * getData, and the delete results are shown.
	 */
	@Override
	protected void onRecordsDeleted(List<? extends EntityClass> deletedRecords, List<DeleteInfo> result) {
		cleanCache(null);
		getData(priceGrid.getLoadedBucket());
		DeleteInfoWindow.showWindow(result);
	}

}
