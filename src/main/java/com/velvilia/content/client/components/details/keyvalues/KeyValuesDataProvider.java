/*
 * Loads the key/value rows for the bucket shown in a KeyValuesGrid and can cache them per bucket,
 * keyed by the bucket's local id. getData uses cached records when there are any and otherwise
 * fetches from the server asynchronously. On both paths the rows pass through the last entity-type
 * filter and then the configured filter before reaching the grid. Inserted values are added to the
 * cache and the grid without a reload, while deletions clean the cache and load the current bucket
 * again.
 */
package com.velvilia.content.client.components.details.keyvalues;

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
import com.velvilia.content.shared.keyvalues.KeyValue;
import com.velvilia.content.shared.planning.Planning;
import com.smartgwt.client.data.Record;
import com.smartgwt.client.data.RecordList;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import java.util.List;

public class KeyValuesDataProvider extends DetailDataProvider
{
  private KeyValuesGrid keyValuesGrid;  
  /**
   * When false, server results are never put in the cache, so getData goes to the server each
   * time.
   */
  private boolean cacheEnabled;
      
  public KeyValuesDataProvider(KeyValuesGrid keyValuesGrid, boolean cacheEnabled, Filter filterFromConfig)
  {        
    super(filterFromConfig);
    this.keyValuesGrid = keyValuesGrid;
    this.cacheEnabled = cacheEnabled;
  }
  
  @Override
  public void getPlanningData(Planning planning)
  {
  }
  
  @Override
  public void setEmptyData(EntityClass emptyBucket)
  {
    // Rows are removed one by one, then the cache is cleaned for the empty bucket.
    ListGridRecord[] records = this.keyValuesGrid.getRecords();
    for (Record r : records)
    {
      this.keyValuesGrid.removeData(r);
    }
   
    cleanCache(emptyBucket);
  }
  
  private void getDataFromServer(final EntityClass bucket){
    
    Services.SERVICE.getKeyValues(ConstantsLib.SESSION_ID, this.keyValuesGrid.getModelName(), bucket.getIdentifier(), bucket.getEntityIdentifier(), bucket.getContext(), new AsyncCallback<List<KeyValue>>() {

      @Override
      public void onSuccess(List<KeyValue> result)
      {
        // A reply for a bucket that is no longer the loaded one is dropped, so a slow reply cannot
        // replace rows of a newer selection. The check compares references, so it must be the same
        // bucket object that loadData stored.
        if( bucket != keyValuesGrid.getLoadedBucket() )
        {
          return;
        }
        onKeyValuesLoaded(result);          
      }

      @Override
      public void onFailure(Throwable caught)
      {
        ErrorWindow.showErrorWindow(caught);
        Mask.hideAllMask();
      }
    });
  }
  
  @Override
  public void getData(EntityClass bucket)
  {
    // Cached lists hold the unfiltered rows, and both filters are applied on every read. A changed
    // entity filter can then reuse the cache.
    RecordList records = cache.get(bucket.getLocalId());
    if( null != records  )
    {                
      records = this.getFilteredByEntityType(getLastEntityFilter(), records, false);      
      records = getFilteredByConfigFilter(records);
      keyValuesGrid.setData(records);
    }
    else
    {
      this.getDataFromServer(bucket);
    }    
  }
  
  private void onKeyValuesLoaded(List<KeyValue> result)
  {
    this.setKeyValuesDataToGrid(result);     
  }
  
  public void setKeyValuesDataToGrid(List<KeyValue> result)
  {    
    RecordList modelList = keyValuesToRecordList(result);    
    if( cacheEnabled ) {
      // The unfiltered list is cached under the loaded bucket, which onSuccess has already checked
      // to be the requested one.
      cache.put(keyValuesGrid.getLoadedBucket().getLocalId(), modelList); 
    }
        
    modelList = this.getFilteredByEntityType(getLastEntityFilter(), modelList, false);
    modelList = this.getFilteredByConfigFilter(modelList);
    keyValuesGrid.setData(modelList);
  }
  
  public static RecordList keyValuesToRecordList(List<KeyValue> keyValues)
  {  
    RecordList result = new RecordList();
    
    for( KeyValue keyValue : keyValues )
    {
      KeyValueModel model = new KeyValueModel(keyValue);
      result.add(model);
    }        
    return result;    
  }
  
  public void addNewKeyValue(List<KeyValue> keyValues)
  {   
    RecordList bucketRecords = keyValuesToRecordList(keyValues);
    
    if( cacheEnabled ) {
      // New records go into the cache only if the bucket already has a cache entry there.
      RecordList list = cache.get(keyValuesGrid.getLoadedBucket().getLocalId());
      if( list != null )
      {
        addAllRecordsToCache( bucketRecords, list );
      }
    }
    
    RecordList modelList = this.getFilteredByEntityType(getLastEntityFilter(), bucketRecords, false);
    modelList = this.getFilteredByConfigFilter(modelList);
    
    // Only rows that pass both filters are marked and added to the grid. Filtered-out rows may
    // still be in the cache and appear once the filter changes.
    MetaDataHelper.setHasContentMetaData(modelList);
    for( int i = 0; i < modelList.getLength(); i++ )
    {
      Record r = modelList.get(i);
      this.keyValuesGrid.addData(r);
    }
  }

  
  @Override
  public RecordList getLastLoadedData()
  {
    return null;
  }

  @Override
  protected void onRecordsDeleted(List<? extends EntityClass> deletedKeyValues, List<DeleteInfo> result)
  {
    // The cache is cleaned before getData so the reload of the loaded bucket does not serve the
    // deleted rows from cache.
    cleanCache(null);
    this.getData(keyValuesGrid.getLoadedBucket());
    DeleteInfoWindow.showWindow(result);
  }

}
