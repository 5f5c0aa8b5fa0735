/*
 * Loads a planning's buckets from the server through the shared details bucket provider, turns
 * them into BucketModel records and merges in the buckets that data providers attached to the
 * grid's loaded planning. It then marks selection, sorts and filters the records, caches the
 * result as the last loaded data and gives it to the BucketsGrid it was built with. After a load
 * it fires DetailBucketsLoadedEvent and tells the filters which entity names are present, both
 * tagged with the grid's event identifier. Later calls keep the grid and the cache in step:
 * inserting new sub buckets, patching edited ones in place, clearing the grid and reloading after
 * a delete.
 */
package com.velvilia.content.client.components.planning.details.buckets;

import com.google.gwt.user.client.rpc.AsyncCallback;
import com.velvilia.content.client.components.contentmetadata.MetaDataHelper;
import com.velvilia.content.client.components.details.DataProvidersDataHelper;
import com.velvilia.content.client.components.details.buckets.BucketModel;
import com.velvilia.content.client.components.details.buckets.events.BucketsDeletedEvent;
import com.velvilia.content.client.components.details.deleteinfo.DeleteInfoWindow;
import com.velvilia.content.client.components.details.events.DetailBucketsLoadedEvent;
import com.velvilia.content.client.components.detailsgrid.DetailDataProvider;
import com.velvilia.content.client.components.entitycombobox.EntityType;
import com.velvilia.content.client.components.errorhandling.ErrorWindow;
import com.velvilia.content.client.components.mask.Mask;
import com.velvilia.content.client.services.Services;
import com.velvilia.content.shared.bucket.Bucket;
import com.velvilia.content.shared.bucket.DataProviderBucket;
import com.velvilia.content.shared.bucket.EntityClass;
import com.velvilia.content.shared.config.Filter;
import com.velvilia.content.shared.constants.ConstantsLib;
import com.velvilia.content.shared.dataprovider.DataProvider;
import com.velvilia.content.shared.deleteinfo.DeleteInfo;
import com.velvilia.content.shared.deleteinfo.DeleteInfoUtils;
import com.velvilia.content.shared.planning.Planning;
import com.smartgwt.client.data.Record;
import com.smartgwt.client.data.RecordList;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import java.util.List;

/**
 * Class used to load buckets from server into the planning details buckets grid.
 * 
 *
 */
public class BucketDataProvider extends DetailDataProvider {
	
	/**
	 * Grid that this provider fills and reads back from; it also supplies the loaded planning and
	 * the event identifier that tags every event fired here.
	 */
	private BucketsGrid bucketsGrid;
	
	public BucketDataProvider(BucketsGrid bucketsGrid, Filter filter) {
		super(filter);
		this.bucketsGrid = bucketsGrid;
	}
	
	/**
	 * Gets buckets from server.
	 */
	@Override
	public void getPlanningData(Planning planning) {
		// The request goes to the static loader of the shared details provider, keyed by the
		// planning's bucket id, bucket entity identifier, the model name and the planning context;
		// the answer arrives asynchronously.
		com.velvilia.content.client.components.details.buckets.BucketDataProvider.getDataFromServer(planning.getBucketId(), planning.getBucketEntityIdentifier(), 
				ConstantsLib.getModelName(), planning.getContext(), new AsyncCallback<List<Bucket>>() {
			
			@Override
			public void onSuccess(List<Bucket> result) {
				onBucketsLoaded(result);
			}
			
			@Override
			public void onFailure(Throwable caught) {
				// On failure the grid data is left as it was, and all masks are hidden so a
				// loading mask does not keep blocking the screen.
				ErrorWindow.showErrorWindow(caught);
				Mask.hideAllMask();
			}
		});
	}
	
	/**
	 * Fired when buckets are loaded from server.
	 * Loads data for grid and fires DetailBucketsLoadedEvent. 
	 * @param result
	 */
	private void onBucketsLoaded(List<Bucket> result) {
		// Server buckets become records first so that data-provider buckets can be merged into the
		// same list.
		RecordList modelList = bucketsToRecordList(result);
		addBucketsFromRecordList(result, modelList);
	}
	
	/**
	 * Adds buckets to grid from record list
	 * @param result
	 * @param modelList
	 */
	public void addBucketsFromRecordList(List<Bucket> result, RecordList modelList) {
		// Data-provider buckets are appended before selection marking, sorting and filtering, so
		// they take part in all three.
		addBucketsFromDataProviders(modelList);
		
		setServerRecordSelected(modelList, bucketsGrid, Bucket.class);
		
		sortDataByIsSelectedAndSequence(modelList);
		RecordList models = getFilteredByEntityType(getLastEntityFilter(), modelList, true);
		
		// The output of the entity-type filter and the config filter becomes the cached last
		// loaded data, and the grid shows exactly that cached list.
		setLastLoadedData(getFilteredByConfigFilter(models));
		bucketsGrid.setData(getLastLoadedData());
		
		// The event carries the raw server list, not the merged and filtered records.
		Services.getEventBus().fireEvent(new DetailBucketsLoadedEvent(result, bucketsGrid.getEventIdentifier()), this);
		DataProvidersDataHelper.sendEventToFilters(DataProvidersDataHelper.getLoadedEntitiesNames(getLastLoadedData()), 
				bucketsGrid.getEventIdentifier(), EntityType.BUCKET);
	}
	
	/**
	 * Amends modelList with buckets provided from DataProviderCombo
	 * @param modelList
	 */
	private void addBucketsFromDataProviders(RecordList modelList) {
		// With no loaded planning the list is null and nothing is merged.
		List<DataProviderBucket> buckets = bucketsGrid.getLoadedPlanning() == null ? null : 
			bucketsGrid.getLoadedPlanning().getBucketsFromDataProviders();
		if (buckets != null) {
			for (DataProviderBucket bucket : buckets) {
				// A bucket without a data provider is always added. One with a data provider is
				// added only if no record already has the same bucket identifier and provider
				// identifier; for example, with "A" from "P1" already listed, "A" from "P1" is
				// skipped but "A" from "P2" is added.
				if (bucket.getDataProvider() == null
						|| !bucketInList(bucket.getIdentifier(), bucket.getDataProvider().getIdentifier(), modelList)) {
					BucketModel model = new BucketModel(bucket);
					// Buckets without a data provider get an empty provider label.
					model.setDataProviderLabel(bucket.getDataProvider() != null ? 
							bucket.getDataProvider().getLabel() : "");
					model.setDataProvider(bucket.getDataProvider());
					model.setIsSelected(bucket.isSelected());
					model.setEntityLabel(bucket.getEntityLabel());
					modelList.add(model);
				}
			}
		}
	}
	
	/**
	 * Linear scan that stops at the first match; records without a data provider never match.
	 * Every record is cast to BucketModel, so the list must hold only BucketModel records.
	 */
	public boolean bucketInList(String identifier, String dataProviderId, RecordList modelList) {
		boolean result = false;
		for (int i = 0; i < modelList.getLength(); i++) {
			BucketModel model = (BucketModel) modelList.get(i);
			DataProvider dp = model.getDataProvider();
			if (dp != null && dataProviderId.equals(dp.getIdentifier()) 
					&& identifier.equals(model.getBucket().getIdentifier())) {
				result = true;
				break;
			}
		}
		return result;
	}
	
	/**
	 * Converts list of buckets to RecordList
	 * @param buckets
	 * @return
	 */
	public RecordList bucketsToRecordList(List<Bucket> buckets) {
		// Builds a new list with one BucketModel per bucket, in input order; an empty input gives
		// an empty list.
		RecordList result = new RecordList();
		for (Bucket bucket : buckets) {
			BucketModel model = new BucketModel(bucket);
			result.add(model);
		}
		return result;
	}

	@Override
	public void getData(EntityClass entity) {
		// nothing needed here
	}

	
	/**
	 * Adds sub buckets after insert into cached data and grid.
	 * 
	 * @param buckets
	 */
	public void addNewBuckets(List<Bucket> buckets) {
		RecordList bucketRecords = bucketsToRecordList(buckets);
		
		if (bucketRecords != null) {
			// The cache is cleared before the new records are added.
			cleanCache(null);
			// New records go through the same entity-type and config filters as a full load, so
			// types that are currently hidden stay hidden.
			RecordList modelList = getFilteredByEntityType(getLastEntityFilter(), bucketRecords, true);
			modelList = getFilteredByConfigFilter(modelList);
			
			setNewSequences(modelList, bucketsGrid);
			// The content metadata flag is set on all the new records, including any that the
			// filters dropped.
			MetaDataHelper.setHasContentMetaData(bucketRecords);
			
			for (int i = 0; i < modelList.getLength(); i++) {
				Record record = modelList.get(i);
				// Each visible record goes both into the grid and into the last loaded cache, so
				// later filtering still sees it.
				bucketsGrid.addData(record);
				addRecordToLastLoaded(record);
			}
		}
	}

	/**
	 * Compares every edited bucket with every grid record and does nothing when either is null;
	 * the cache is cleared only after updates have run.
	 */
	public void updateBucketAfterEdit(List<Bucket> buckets) {
		ListGridRecord[] records = bucketsGrid.getRecords();
		if (buckets != null && records != null) {
			for (Bucket bucket : buckets) {
				for (Record record : records) {
					updateAfterEdit(bucket, record);
				}
			}
			cleanCache(null);
		}
	}
	
	/**
	 * Updates the bucket in the grid
	 * 
	 * @param bucket
	 * @param record
	 */
	private void updateAfterEdit(Bucket bucket, Record record) {
		BucketModel model = (BucketModel) record;
		Bucket recBucket = model.getBucket();
		// Records match on bucket identifier and are changed in place; an edited bucket with no
		// matching grid record is not added.
		if (recBucket.getIdentifier().equals(bucket.getIdentifier())) {
			model.setLabel(bucket.getLabel());
			model.setCountry(bucket.getCountry());
			model.setLanguage(bucket.getLanguage());
			model.setBucket(bucket);
			model.setTemplate(bucket.getTemplate());
			model.setTemplateLabel(bucket.getTemplateLabel());
			model.setSequence(bucket.getSequence());
			// When the bucket has a context, its country and language overwrite the values just
			// taken from the bucket itself.
			if (bucket.getContext() != null) {
				model.setAssortmentName(bucket.getContext().getAssortmentName());
				model.setWellName(bucket.getContext().getWellName());
				model.setCountry(bucket.getContext().getCountry());
				model.setLanguage(bucket.getContext().getLanguage());
			}
			model.setPageTemplateLabel(bucket.getPageTemplateLabel());
		}	
	}

	@Override
	public void setEmptyData(EntityClass entity) {
		// Removes the grid records one at a time, then clears the cache for the entity and for its
		// parent planning, if any.
		ListGridRecord[] records = bucketsGrid.getRecords();
		for (Record record : records) {
			bucketsGrid.removeData(record);
		}
		cleanCache(entity);
		// The entity must be a Planning or null, or the cast fails.
		Planning planning = (Planning) entity;
		if (planning != null && planning.getParentPlanning() != null) {
			cleanCache(planning.getParentPlanning());
		}
	}

	/**
	 * Reloads the buckets, fires BucketsDeletedEvent and shows the delete info.
	 */
	@Override
	protected void onRecordsDeleted(List<? extends EntityClass> deletedBuckets, List<DeleteInfo> result) {
		// Reloads the whole loaded planning from the server. The request is asynchronous, so the
		// event and the delete info window run before the new data arrives.
		getPlanningData(bucketsGrid.getLoadedPlanning());
		
		Services.getEventBus().fireEvent(new BucketsDeletedEvent(bucketsGrid.getEventIdentifier(), 
				DeleteInfoUtils.getDeletedBuckets((List<Bucket>) deletedBuckets, result)), this);
		DeleteInfoWindow.showWindow(result);
	}
}
