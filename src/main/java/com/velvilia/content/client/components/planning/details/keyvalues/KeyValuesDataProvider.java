/*
 * Loads a planning's key values from the remote service, merges in key values attached through
 * data providers, and pushes the resulting records into the owning grid. A load starts at
 * getPlanningData, continues asynchronously in onKeyValuesLoaded, and ends in
 * addKeyValuesFromRecordList. That last step marks selection, sorts, applies the last entity-type
 * filter and the config filter, stores the result as the last loaded data and notifies filter
 * components. Records created in the editor go through addNewKeyValue, which filters and appends
 * them without a reload. The grid given to the constructor is both where the loaded planning is
 * read from and where every record is shown.
 */
package com.velvilia.content.client.components.planning.details.keyvalues;

import com.google.gwt.user.client.rpc.AsyncCallback;
import com.velvilia.content.client.components.contentmetadata.MetaDataHelper;
import com.velvilia.content.client.components.details.DataProvidersDataHelper;
import com.velvilia.content.client.components.details.deleteinfo.DeleteInfoWindow;
import com.velvilia.content.client.components.details.keyvalues.KeyValueModel;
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
import com.velvilia.content.shared.keyvalues.DataProviderKeyValue;
import com.velvilia.content.shared.keyvalues.KeyValue;
import com.velvilia.content.shared.planning.Planning;
import com.smartgwt.client.data.Record;
import com.smartgwt.client.data.RecordList;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import java.util.List;

/**
 * Gets data from server and sets them to grid.
 */
public class KeyValuesDataProvider extends DetailDataProvider
{
  /**
   * Owning grid: supplies the loaded planning and the event identifier, and receives all records.
   */
  private KeyValuesGrid keyValuesGrid;

  public KeyValuesDataProvider(KeyValuesGrid keyValuesGrid, Filter filterFromConfig) {
    super(filterFromConfig);
    this.keyValuesGrid = keyValuesGrid;
  }

  public void getPlanningData(Planning planning)
  {
    getDataFromServer(planning);
  }

  private void getDataFromServer(Planning planning)
  {
    // The call is asynchronous, so the grid changes only inside the callback and not when this
    // method returns; the planning must be non-null because its bucket fields are read here.
    Services.SERVICE.getKeyValues(ConstantsLib.SESSION_ID, ConstantsLib.getModelName(), planning.getBucketId(),
      planning.getBucketEntityIdentifier(), planning.getContext(), new AsyncCallback<List<KeyValue>>()
      {
        public void onSuccess(List<KeyValue> result)
        {
          onKeyValuesLoaded(result);
        }

        public void onFailure(Throwable caught)
        {
          // On failure the error is shown and all masks are hidden so the UI is not left blocked;
          // the grid keeps its previous rows.
          ErrorWindow.showErrorWindow(caught);
          Mask.hideAllMask();
        }
      });
  }

  private void onKeyValuesLoaded(List<KeyValue> result)
  {
    RecordList modelList = keyValuesToRecordList(result);
    addKeyValuesFromRecordList(modelList);
  }

  public void addKeyValuesFromRecordList(RecordList modelList)
  {
    // Order matters: data-provider rows are merged first so that the selection marking, sorting
    // and filtering below also apply to them.
    addKeyValuesFromDataProviders(modelList);

    setServerRecordSelected(modelList, keyValuesGrid, KeyValue.class);

    sortDataByIsSelectedAndSequence(modelList);

    // Reapplies the entity-type filter the user chose last, then the tab's config filter; for
    // example, if the last filter hides one type, server records of that type are dropped before
    // display.
    RecordList modelListToShow = getFilteredByEntityType(getLastEntityFilter(), modelList, true);
    setLastLoadedData(getFilteredByConfigFilter(modelListToShow));
    keyValuesGrid.setData(getLastLoadedData());

    // Publishes the names of the displayed entities, tagged as key values, to filters listening on
    // this grid's event identifier.
    DataProvidersDataHelper.sendEventToFilters(DataProvidersDataHelper.getLoadedEntitiesNames(getLastLoadedData()), keyValuesGrid.getEventIdentifier(), EntityType.KEY_VALUE);
  }

  private void addKeyValuesFromDataProviders(RecordList modelList)
  {
    List<DataProviderKeyValue> keyValues;

    // With no loaded planning there is nothing to merge.
    keyValues = keyValuesGrid.getLoadedPlanning() == null ? null : keyValuesGrid.getLoadedPlanning().getKeyValuesFromDataProviders();
    if (keyValues != null)
    {
      for (DataProviderKeyValue keyValue : keyValues)
      {
        // A data-provider key value is added unless the same key value id from the same data
        // provider is already listed; entries without a data provider skip the check and are
        // always added.
        if (keyValue.getDataProvider() == null || !keyValueInList(keyValue.getKeyValueId(), keyValue.getDataProvider().getIdentifier(), modelList))
        {
          KeyValueModel model = new KeyValueModel(keyValue.getKeyValue());
          // Entries without a data provider get an empty label rather than null.
          model.setDataProviderLabel(keyValue.getDataProvider() != null ? keyValue.getDataProvider().getLabel() : "");
          model.setDataProvider(keyValue.getDataProvider());
          modelList.add(model);
        }
      }
    }
  }

  /**
   * Linear scan that stops at the first model whose data provider identifier and key value
   * identifier both match; models without a data provider never match, and every record is assumed
   * to be a KeyValueModel.
   */
  private boolean keyValueInList(String identifier, String dataProviderId, RecordList modelList)
  {
    boolean result = false;
    for (int i = 0; i < modelList.getLength(); i++)
    {
      KeyValueModel model = (KeyValueModel) modelList.get(i);
      DataProvider dp = model.getDataProvider();
      if (dp != null && dataProviderId.equals(dp.getIdentifier()))
      {
        if (identifier.equals(model.getKeyValue().getIdentifier()))
        {
          result = true;
          break;
        }
      }
    }
    return result;
  }

  /**
   * Wraps each key value in a KeyValueModel in input order; an empty list gives an empty
   * RecordList.
   */
  public RecordList keyValuesToRecordList(List<KeyValue> keyValues)
  {
    RecordList result = new RecordList();
    for (KeyValue keyValue : keyValues)
    {
      KeyValueModel model = new KeyValueModel(keyValue);
      result.add(model);
    }
    return result;
  }

  /**
   * Appends newly inserted key values without reloading: they pass the same two filters as a full
   * load, get sequences that follow on from the grid, are flagged for content metadata, and are
   * added to the last loaded data so later filtering keeps them.
   */
  public void addNewKeyValue(List<KeyValue> keyValues)
  {
    RecordList bucketRecords = keyValuesToRecordList(keyValues);
    if (bucketRecords != null)
    {
        RecordList modelList = getFilteredByEntityType(getLastEntityFilter(), bucketRecords, true);
        modelList = getFilteredByConfigFilter(modelList);

        setNewSequences(modelList, keyValuesGrid);

        MetaDataHelper.setHasContentMetaData(modelList);

        for (int i = 0; i < modelList.getLength(); i++)
        {
            Record record = modelList.get(i);
            keyValuesGrid.addData(record);
            addRecordToLastLoaded(record);
        }
    }
  }

  /**
   * Removes every current row from the grid one by one, then clears the cache for the given
   * entity.
   */
  @Override
  public void setEmptyData(EntityClass entity)
  {
    ListGridRecord[] records = keyValuesGrid.getRecords();
    for (Record record : records)
    {
      keyValuesGrid.removeData(record);
    }
    cleanCache(entity);
  }

  /**
   * After a delete the whole planning is reloaded from the server instead of removing rows
   * locally; the report window opens while that reload is still pending.
   */
  protected void onRecordsDeleted(final List<? extends EntityClass> deletedKeyValues, final List<DeleteInfo> result)
  {
    getPlanningData(keyValuesGrid.getLoadedPlanning());
    DeleteInfoWindow.showWindow(result);
  }

  /**
   * Does nothing; planning data is loaded through getPlanningData instead.
   */
  @Override
  public void getData(EntityClass bucket) {

  }
}
