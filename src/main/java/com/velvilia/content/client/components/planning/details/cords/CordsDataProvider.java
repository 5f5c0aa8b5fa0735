/*
 * Supplies the cord rows for a planning's cords grid, from a cache keyed by the planning's local
 * id or from the cords service. A cache hit only reapplies the last entity-type filter and the
 * configured filter before display. A server load does more: it merges cords supplied by data
 * providers, marks server-selected rows, sorts, filters, stores the result as last-loaded data and
 * reports the loaded entity names to the filters. Inserts and edits arrive from the grid after the
 * editor saves, and deletions trigger a reload. The grid passed in is both where rows are shown
 * and where the loaded planning is read from.
 */
package com.velvilia.content.client.components.planning.details.cords;

import com.google.gwt.user.client.rpc.AsyncCallback;
import com.velvilia.content.client.components.contentmetadata.MetaDataHelper;
import com.velvilia.content.client.components.details.DataProvidersDataHelper;
import com.velvilia.content.client.components.details.cords.CordModel;
import com.velvilia.content.client.components.details.deleteinfo.DeleteInfoWindow;
import com.velvilia.content.client.components.detailsgrid.DetailDataProvider;
import com.velvilia.content.client.components.entitycombobox.EntityType;
import com.velvilia.content.client.components.errorhandling.ErrorWindow;
import com.velvilia.content.client.components.mask.Mask;
import com.velvilia.content.client.services.Services;
import com.velvilia.content.shared.bucket.EntityClass;
import com.velvilia.content.shared.config.Filter;
import com.velvilia.content.shared.constants.ConstantsLib;
import com.velvilia.content.shared.cord.Cord;
import com.velvilia.content.shared.cord.DataProviderCord;
import com.velvilia.content.shared.dataprovider.DataProvider;
import com.velvilia.content.shared.deleteinfo.DeleteInfo;
import com.velvilia.content.shared.planning.Planning;
import com.smartgwt.client.data.Record;
import com.smartgwt.client.data.RecordList;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import java.util.List;

public class CordsDataProvider extends DetailDataProvider
{
   private CordsGrid cordsGrid;

   public CordsDataProvider(CordsGrid cordsGrid, Filter filterFromConfig)
   {
      super(filterFromConfig);
      this.cordsGrid = cordsGrid;
   }

   @Override
   public void getPlanningData(Planning planning)
   {
      // A cache hit skips the merge, selection and sort steps done in onCordsLoaded and only
      // refilters before display.
      RecordList records = cache.get(planning.getLocalId());
      if (null != records)
      {
         records = getFilteredByEntityType(getLastEntityFilter(), records, true);
         records = getFilteredByConfigFilter(records);
         cordsGrid.setData(records);
      }
      else
      {
         getDataFromServer(planning);
      }
   }


   private void getDataFromServer(Planning planning)
   {
      // The request runs asynchronously, so nothing is set on the grid until onCordsLoaded runs
      // with the result.
      Services.SERVICE.getCords(ConstantsLib.SESSION_ID, ConstantsLib.getModelName(),
         planning.getBucketId(), planning.getBucketEntityIdentifier(), planning.getContext(),
         new AsyncCallback<List<Cord>>()
         {
            @Override
            public void onSuccess(List<Cord> result)
            {
               onCordsLoaded(result);
            }

            @Override
            public void onFailure(Throwable caught)
            {
               // On failure an error window is shown and all masks are hidden, and no grid data is
               // set.
               ErrorWindow.showErrorWindow(caught);
               Mask.hideAllMask();
            }
         });
   }

   private void onCordsLoaded(List<Cord> result)
   {
      RecordList modelList = cordsToRecordList(result);

      addCordsFromRecordList(modelList);
   }

   /**
    * Order matters here. Data-provider cords are merged before selection and sorting so those
    * steps see them too. Filtering comes last, so last-loaded data holds exactly what the grid
    * shows.
    */
   private void addCordsFromRecordList(RecordList modelList)
   {
      addKeyValuesFromDataProviders(modelList);

      setServerRecordSelected(modelList, cordsGrid, Cord.class);

      sortDataByIsSelectedAndSequence(modelList);

      RecordList filteredData = getFilteredByEntityType(getLastEntityFilter(), modelList, true);


      setLastLoadedData(getFilteredByConfigFilter(filteredData));

      cordsGrid.setData(getLastLoadedData());

      // The names of the entities in the displayed rows go to the filters tied to this grid's
      // event identifier, tagged as cord entities.
      DataProvidersDataHelper.sendEventToFilters(DataProvidersDataHelper.getLoadedEntitiesNames(getLastLoadedData()), cordsGrid.getEventIdentifier(), EntityType.CORD);
   }

   private void addKeyValuesFromDataProviders(RecordList modelList)
   {
      // A data-provider cord is appended unless a row with the same cord id and provider id is
      // already listed. Cords with no provider are always appended, with an empty provider label.
      // Example: provider dp1 with cord c7 is skipped if a c7 row from dp1 exists, but added if c7
      // is listed only from dp2.
      List<DataProviderCord> cords = cordsGrid.getLoadedPlanning() == null ? null : cordsGrid.getLoadedPlanning().getCordsFromDataProviders();

      if (cords != null)
      {
         for (DataProviderCord cord : cords)
         {
            if (cord.getDataProvider() == null || !cordInList(cord.getCordId(), cord.getDataProvider().getIdentifier(), modelList))
            {
               CordModel model = new CordModel(cord.getCord());
               model.setDataProviderLabel(cord.getDataProvider() != null ? cord.getDataProvider().getLabel() : "");
               model.setDataProvider(cord.getDataProvider());
               modelList.add(model);
            }
         }
      }
   }

   /**
    * This is a linear scan, and every row must be a CordModel. Rows without a data provider never
    * match. Both arguments must be non-null because equals is called on them. The scan stops at
    * the first match.
    */
   private boolean cordInList(String identifier, String dataProviderId, RecordList modelList)
   {
      boolean result = false;
      for (int i = 0; i < modelList.getLength(); i++)
      {
         CordModel model = (CordModel) modelList.get(i);
         DataProvider dp = model.getDataProvider();
         if (dp != null && dataProviderId.equals(dp.getIdentifier()))
         {
            if (identifier.equals(model.getCord().getIdentifier()))
            {
               result = true;
               break;
            }
         }
      }

      return result;
   }


   /**
    * Wraps each cord in a CordModel in list order; an empty list gives an empty RecordList.
    */
   private RecordList cordsToRecordList(List<Cord> cords)
   {
      RecordList result = new RecordList();
      for (Cord cord : cords)
      {
         CordModel model = new CordModel(cord);
         result.add(model);
      }
      return result;
   }

   @Override
   public void getData(EntityClass bucket)
   {
   }

   /**
    * Reloads through getPlanningData, which uses the cache if it still holds the planning, then
    * shows the per-record delete results.
    */
   @Override
   protected void onRecordsDeleted(List<? extends EntityClass> deletedCords, List<DeleteInfo> result)
   {
      getPlanningData(cordsGrid.getLoadedPlanning());
      DeleteInfoWindow.showWindow(result);
   }

    /**
     * Requires a loaded planning on the grid. All new records go into the cached list, unfiltered,
     * so a later cache hit can refilter them. Only the records that pass the current entity-type
     * and config filters get sequences and content-metadata flags and are added to the grid and to
     * the last-loaded data. If nothing is cached for the planning, the cache is not touched.
     */
    public void addNewCord(List<Cord> cords)
    {
        RecordList bucketRecords = cordsToRecordList(cords);

        RecordList list = cache.get(cordsGrid.getLoadedPlanning().getLocalId());
        if (list != null)
        {
            addAllRecordsToCache(bucketRecords, list);
        }

        RecordList modelList = getFilteredByEntityType(getLastEntityFilter(), bucketRecords, true);

        modelList = getFilteredByConfigFilter(modelList);

        setNewSequences(modelList, cordsGrid);

        MetaDataHelper.setHasContentMetaData(modelList);

        for (int i =0 ; i < modelList.getLength(); i++)
        {
            Record record = modelList.get(i);
            cordsGrid.addData(record);
            addRecordToLastLoaded(record);
        }
    }

    /**
     * Matching rows are patched in place. Then the planning's cache entry is cleaned and
     * getPlanningData reloads, going to the server when no cached records remain. Nothing happens
     * if either the cord list or the grid records are null.
     */
    public void updateCordAfterEdit(List<Cord> cords)
    {
        ListGridRecord[] records = cordsGrid.getRecords();

        if (cords != null && records != null)
        {
            for (Cord cord : cords)
            {
                updateCordAfterEditRecord(records, cord);
            }
            cleanCache(cordsGrid.getLoadedPlanning());
            getPlanningData(cordsGrid.getLoadedPlanning());

            cordsGrid.redraw();
        }
    }

    /**
     * Matches by cord identifier and keeps scanning, so every row with that identifier is updated.
     * The edited cord's source and destination buckets must be non-null. Content bucket label and
     * id are only overwritten when the edited cord has them; otherwise the row keeps its previous
     * values.
     */
    private void updateCordAfterEditRecord(ListGridRecord[] records, Cord cord)
    {
        for (Record record : records)
        {
            CordModel model = (CordModel) record;
            Cord recCord = model.getCord();
            if (recCord.getIdentifier().equals(cord.getIdentifier()))
            {
                model.setCord(cord);
                model.setGroupIdentifier(cord.getGroupIdentifier());
                model.setLabel(cord.getLabel());
                model.setSourceBucketId(cord.getSourceBucketId());
                model.setDestinationBucketId(cord.getDestinationBucketId());

                model.setTemplate(cord.getTemplate());
                model.setTemplateLabel(cord.getTemplateLabel());

                model.setDestinationBucket(cord.getDestinationBucket().getLabel());
                model.setSourceBucket(cord.getSourceBucket().getLabel());

                if (cord.getContentBucket() != null)
                {
                    model.setContentBucket(cord.getContentBucket().getLabel());
                }

                if (cord.getContentBucketId() != null)
                {
                    model.setContentBucketId(cord.getContentBucketId());
                }
            }
        }
    }


    @Override
    public void setEmptyData(EntityClass entity)
    {
        // The record array is captured before any removal, so the loop is unaffected as rows leave
        // the grid. The cache entry for the given entity is cleaned afterwards.
        final ListGridRecord[] records = cordsGrid.getRecords();
        for (Record r : records)
        {
            cordsGrid.removeData(r);
        }
        cleanCache(entity);
    }
}
