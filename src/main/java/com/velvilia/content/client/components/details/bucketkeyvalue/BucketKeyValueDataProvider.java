/*
 * Supplies BucketKeyValueGrid with the child buckets and key values of the bucket it shows.
 * getData first looks in the cache, under the bucket's local id or identifier, when caching is
 * enabled. On a hit, the cached records are filtered by the last entity type filter and then by
 * the config filter before being set on the grid. On a miss, the server is asked for attribute
 * maps, including the dynamic additional fields. The maps become DetailModel records, the
 * unfiltered list is cached, and the filtered list is set on the grid. A reply is dropped when the
 * grid has meanwhile loaded a different bucket or none.
 */
package com.velvilia.content.client.components.details.bucketkeyvalue;

import com.google.gwt.user.client.rpc.AsyncCallback;
import com.velvilia.content.client.components.detailsgrid.DetailDataProvider;
import com.velvilia.content.client.components.detailsgrid.DetailModel;
import com.velvilia.content.client.components.errorhandling.ErrorWindow;
import com.velvilia.content.client.components.mask.Mask;
import com.velvilia.content.client.services.Services;
import com.velvilia.content.shared.bucket.EntityClass;
import com.velvilia.content.shared.constants.ConstantsLib;
import com.velvilia.content.shared.deleteinfo.DeleteInfo;
import com.velvilia.content.shared.planning.Planning;
import com.smartgwt.client.data.Record;
import com.smartgwt.client.data.RecordList;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import java.util.List;
import java.util.Map;

/**
 * Data provider class. The Data Provider provides the required data for all elements.
 */
public class BucketKeyValueDataProvider extends DetailDataProvider {

	private BucketKeyValueGrid grid;

	private boolean cacheEnabled;
	private List<String> additionalFields;

	public BucketKeyValueDataProvider(BucketKeyValueGrid grid, boolean cacheEnabled, List<String> additionalFields) {
		this.grid = grid;
		this.cacheEnabled = cacheEnabled;
		this.additionalFields = additionalFields;
	}

	public String getCacheKey(EntityClass bucket) {
		// Example: local id "" with identifier "B7" gives the key "B7"; a non-empty local id
		// always wins over the identifier.
		String key = bucket.getLocalId() != null && !bucket.getLocalId().isEmpty() ? bucket.getLocalId() : bucket.getIdentifier();
		return key;
	}

	private void getDataFromServer(final EntityClass bucket) {
		// additionalFields holds the names of the grid's dynamic fields, so the server returns
		// those attributes along with the fixed ones.
		Services.SERVICE.getChildBucketsWithKeyValuesKeys(
				ConstantsLib.SESSION_ID, ConstantsLib.getModelName(), bucket.getIdentifier(), bucket.getEntityIdentifier(), additionalFields, bucket.getContext(),
				new AsyncCallback<List<Map<String,Object>>>() {
					@Override
					public void onSuccess(List<Map<String,Object>> result) {
						EntityClass loaded = grid.getLoadedBucket();
						// Stale-reply guard: when the user switches bucket before the answer
						// arrives, the old result would otherwise overwrite the grid with another
						// bucket's children.
						if (loaded == null || !getCacheKey(bucket).equals(getCacheKey(loaded))) {
							return;
						}
						onBucketsLoaded(result);
					}
	
					@Override
					public void onFailure(Throwable caught) {
						ErrorWindow.showErrorWindow(caught);
						// The mask is hidden on failure as well, so the UI does not stay blocked
						// after the error window appears.
						Mask.hideAllMask();
					}
				});
	}
	
	/**
	 * Set the buckets to the grid.
	 * @param result a list of bucket attribute maps
	 */
	private void onBucketsLoaded(List<Map<String,Object>> result) {
		RecordList modelList = mapToRecordList(result);

		// Update the cache with the current entities
		if (cacheEnabled) {
			// The key comes from the grid's loaded bucket; the guard in onSuccess has already
			// ensured it equals the requested bucket's key.
			String key = getCacheKey(grid.getLoadedBucket());
			// The cache holds the unfiltered list, so later filter changes can reuse it without
			// another server call.
			cache.put(key, modelList);
		}

		// Remove all entities those are currently not shown in the grid
		modelList = getFilteredByEntityType(getLastEntityFilter(), modelList, false);
		modelList = getFilteredByConfigFilter(modelList);
		
		grid.setData(modelList);
	}
	
	
	private RecordList mapToRecordList(List<Map<String,Object>> maps) {
		RecordList result = new RecordList();
		
		if (maps != null) {
			for (Map<String,Object> map : maps) {
				// Each map becomes one record, with every entry copied as an attribute; a null
				// list of maps yields an empty RecordList.
				DetailModel record = new DetailModel(null);
						
				for (Map.Entry<String, Object> entry : map.entrySet()) {
					record.setAttribute(entry.getKey(), entry.getValue());
				}
				result.add(record);
			}
		}
		
		return result;
	}
	
	@Override
	public void getPlanningData(Planning planning) {
		
	}

	@Override
	public void setEmptyData(EntityClass entity) {
		// Removes every record currently in the grid one at a time, then drops the cached data for
		// the given entity, so the next getData call goes to the server.
		ListGridRecord[] gridRecords = grid.getRecords();
		ListGridRecord[] recordsToRemove = gridRecords;
		for (Record record : recordsToRemove) {
			grid.removeData(record);
		}

		cleanCache(entity);
	}

	@Override
	public void getData(EntityClass bucket) {
		RecordList records = null;
		
		if (cacheEnabled) {
			String key = getCacheKey(bucket);
			// A null result, from a cache miss or with caching disabled, routes the call to the
			// server below.
			records = cache.get(key);
		}

		if (null != records) {
			
			// The cached children are always all, so select only those that are visible
			records = getFilteredByEntityType(getLastEntityFilter(), records, false);

			// Then, apply grid bucket-filter on these records
			records = getFilteredByConfigFilter(records);
			
			grid.setData(records);
		} else {
			getDataFromServer(bucket);
		}
	}

	@Override
	public RecordList getLastLoadedData() {
		return null;
	}

	@Override
	protected void onRecordsDeleted(List<? extends EntityClass> deletedRecords, List<DeleteInfo> statuses) {
		
	}
}
