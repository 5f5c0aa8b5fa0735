package com.velvilia.content.client.components.details.buckets;

import com.google.gwt.user.client.rpc.AsyncCallback;
import com.velvilia.content.client.components.details.buckets.events.BucketsDeletedEvent;
import com.velvilia.content.client.components.details.deleteinfo.DeleteInfoWindow;
import com.velvilia.content.client.components.details.events.DetailBucketsLoadedEvent;
import com.velvilia.content.client.components.detailsgrid.DetailDataProvider;
import com.velvilia.content.client.components.errorhandling.ErrorWindow;
import com.velvilia.content.client.components.mask.Mask;
import com.velvilia.content.client.services.Services;
import com.velvilia.content.shared.bucket.Bucket;
import com.velvilia.content.shared.bucket.EntityClass;
import com.velvilia.content.shared.config.Filter;
import com.velvilia.content.shared.constants.ConstantsLib;
import com.velvilia.content.shared.context.Context;
import com.velvilia.content.shared.deleteinfo.DeleteInfo;
import com.velvilia.content.shared.deleteinfo.DeleteInfoUtils;
import com.velvilia.content.shared.planning.Planning;
import com.smartgwt.client.data.Record;
import com.smartgwt.client.data.RecordList;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import java.util.List;

/**
 * Provides data for {@link BucketsGrid}. If data is present in the cache, will return data from cache.
 * If not will request data from server, and store them in the cache.
 **/
public class BucketDataProvider extends DetailDataProvider {
	
	private BucketsGrid bucketsGrid;
	/**
	 * Fixed at construction. When false, getData always asks the server and nothing is written to
	 * the cache.
	 */
	private boolean cacheEnabled;
	
	public BucketDataProvider(BucketsGrid bucketsGrid, boolean cacheEnabled, Filter configFilter){
		super(configFilter);
		this.bucketsGrid = bucketsGrid;
		this.cacheEnabled = cacheEnabled;
	}
	
	/**
	 * Get data from server, to be called from different places in code, not only from
	 * this {@link BucketDataProvider}
	 */
	public static void getDataFromServer(String bucketId, String entityIdentifier, String detailsModel,
			Context context, AsyncCallback<List<Bucket>> callback) {
		// Every call passes the same session id from ConstantsLib. The callback receives the child
		// buckets of bucketId.
		Services.SERVICE.getChildBuckets(ConstantsLib.SESSION_ID, detailsModel, bucketId, 
				entityIdentifier, context, callback);
	}
	
	private void onBucketsLoaded(List<Bucket> result){
		RecordList modelList = bucketsToRecordList(result);
		// The cache keeps the full, unfiltered list keyed by the loaded bucket, so the entity type
		// and config filters can be applied again to cached data later.
		if(cacheEnabled)
			cache.put(bucketsGrid.getLoadedBucket().getLocalId(), modelList);
		// Filters are applied only to the copy shown in the grid, after caching.
		modelList = getFilteredByEntityType(getLastEntityFilter(), modelList, false);
		modelList = getFilteredByConfigFilter(modelList);
		bucketsGrid.setData(modelList);
		Services.getEventBus().fireEvent(new DetailBucketsLoadedEvent(result, 
				bucketsGrid.getEventIdentifier()), this);
	}
	
	private RecordList bucketsToRecordList(List<Bucket> buckets){
		RecordList result = new RecordList();
		for(Bucket bucket : buckets){
			BucketModel model = new BucketModel(bucket);
			result.add(model);
		}
		return result;
	}
	
	/**
	 * Special case when new buckets are added... and we dont need to reload the cached buckets
	 * @param buckets new buckets which were created
	 */
	public void addNewBuckets(List<Bucket> buckets) {
		RecordList bucketRecords = bucketsToRecordList(buckets);
		if(cacheEnabled){
			RecordList list = cache.get(bucketsGrid.getLoadedBucket().getLocalId());
			// New buckets are appended only to an existing cache entry. Without one, the next
			// getData reads everything from the server anyway.
			if(list != null) addAllRecordsToCache(bucketRecords, list);
		}	
		RecordList modelList = getFilteredByEntityType(getLastEntityFilter(), bucketRecords, false);
		modelList = getFilteredByConfigFilter(modelList);
		// Only records passing the current filters are added to the grid, although all of them
		// went into the cache.
		for(int i = 0; i < modelList.getLength(); i++){
			Record record = modelList.get(i);
			bucketsGrid.addData(record);
		}
	}
	
	/**
	 * Special case when Buckets edited ... instead of reloading data, just update edited buckets.
	 * It will much simpler than reloading data from server, because when reloading, we have to check
	 * all selected entities...
	 * @param buckets updated buckets
	 */
	public void updateBucketAfterEdit(List<Bucket> buckets) {
		ListGridRecord records[] = bucketsGrid.getRecords();
		if(buckets != null && records != null){
			for(Bucket bucket : buckets){
				updateBucketAfterEditRecord(records, bucket);
			}
			// Records are changed in place, so the cache for the loaded bucket is cleaned and
			// redraw shows the new values.
			cleanCache(bucketsGrid.getLoadedBucket());
			bucketsGrid.redraw();
		}
	}
	
	/**
	 * Update records after Edit of Buckets... We find the record and change values
	 * @param records records from the grid
	 * @param bucket bucket which was recently edited
	 */
	private void updateBucketAfterEditRecord(ListGridRecord records[], Bucket bucket) {
		for(Record record : records){
			BucketModel model = (BucketModel)record;
			Bucket recBucket = model.getBucket();
			// Records are matched by identifier, and every record with that identifier is updated.
			if(recBucket.getIdentifier().equals(bucket.getIdentifier())){
				model.setLabel(bucket.getLabel());
				model.setBucket(bucket);
				model.setSequence(bucket.getSequence());
				model.setTemplate(bucket.getTemplate());
				model.setTemplateLabel(bucket.getTemplateLabel());
				// A bucket without context keeps the record's previous assortment, well name,
				// country and language.
				if(bucket.getContext() != null){
				model.setAssortmentName(bucket.getContext().getAssortmentName());
				model.setWellName(bucket.getContext().getWellName());
				model.setCountry(bucket.getContext().getCountry());
				model.setLanguage(bucket.getContext().getLanguage());
				}
				model.setPageTemplateId(bucket.getPageTemplateId());
				model.setPageTemplateLabel(bucket.getPageTemplateLabel());
			}
		}
	}
	
	@Override
	public void getPlanningData(Planning planning) {
		
	}
	
	@Override
	public void setEmptyData(EntityClass entity){
		ListGridRecord records[] = bucketsGrid.getRecords();
		for(Record rec :  records){
			bucketsGrid.removeData(rec);
		}
		cleanCache(entity);
	}
	
	/**
	 * We store the data in Infinite cache. Every time the user selects a bucket,
	 * we load data which are stored for that specific bucket, and cache them.
	 * Later whenever the user selects the same bucket, we load data from cache,
	 * instead of loading them from the server.
	 * @param bucket Bucket which was selected
	 */
	@Override
	public void getData(final EntityClass bucket) {
		RecordList records = null;
		// With the cache disabled, records stays null, which forces the server path.
		if(cacheEnabled) records = cache.get(bucket.getLocalId());
		if(null != records){
			records = getFilteredByEntityType(getLastEntityFilter(), records, false);
			records = getFilteredByConfigFilter(records);
			bucketsGrid.setData(records);
			Mask.hideAllMask();
		}else{
			getDataFromServer(bucket.getIdentifier(), 
					bucket.getEntityIdentifier(), 
					bucketsGrid.getModelName(), 
					bucket.getContext(), 
					new AsyncCallback<List<Bucket>>(){
				@Override
				public void onSuccess(List<Bucket> result) {
					// This identity check drops an answer that arrives after another bucket was
					// loaded, so a late response cannot fill the grid or the cache key of the
					// bucket now shown.
					if(bucket == bucketsGrid.getLoadedBucket())
						onBucketsLoaded(result);	
				}
				@Override
				public void onFailure(Throwable caught) {
					ErrorWindow.showErrorWindow(caught);
					Mask.hideAllMask();
				}});
		}
	}
	
	@Override
	public RecordList getLastLoadedData() {
		return null;
	}


	@Override
	protected void onRecordsDeleted(List<? extends EntityClass> deletedBuckets, 
			List<DeleteInfo> result) {
		// Cleaned first because getData answers from the cache whenever an entry exists for the
		// loaded bucket.
		cleanCache(null);
		getData(bucketsGrid.getLoadedBucket());
		Services.getEventBus().fireEvent(
				new BucketsDeletedEvent(bucketsGrid.getEventIdentifier(), 
				DeleteInfoUtils.getDeletedBuckets((List<Bucket>)deletedBuckets, result)), this);
		DeleteInfoWindow.showWindow(result);
	}

}
