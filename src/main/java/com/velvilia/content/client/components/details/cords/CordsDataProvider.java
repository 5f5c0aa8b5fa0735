/*
 * Fills the cords grid for the bucket the grid has loaded. Cords come either from the per-bucket
 * cache or from a server call, and each one is wrapped in a CordModel record. Every path that puts
 * data into the grid runs the same three filters in a fixed order: entity type, then the tab's
 * config filter, then cord direction. The cache keeps the unfiltered records, so filters can be
 * applied again without another request. Edits and deletes clean the cache and reload, while
 * inserts append to both the cache and the grid.
 */
package com.velvilia.content.client.components.details.cords;

import com.google.gwt.user.client.rpc.AsyncCallback;
import com.velvilia.content.client.components.contentmetadata.MetaDataHelper;
import com.velvilia.content.client.components.details.deleteinfo.DeleteInfoWindow;
import com.velvilia.content.client.components.detailsgrid.DetailDataProvider;
import com.velvilia.content.client.components.errorhandling.ErrorWindow;
import com.velvilia.content.client.components.mask.Mask;
import com.velvilia.content.client.services.Services;
import com.velvilia.content.shared.bucket.EntityClass;
import com.velvilia.content.shared.config.TabConfig;
import com.velvilia.content.shared.constants.ConstantsLib;
import com.velvilia.content.shared.cord.Cord;
import com.velvilia.content.shared.deleteinfo.DeleteInfo;
import com.velvilia.content.shared.dynamicgui.Property;
import com.velvilia.content.shared.planning.Planning;
import com.smartgwt.client.data.Record;
import com.smartgwt.client.data.RecordList;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import java.util.List;

/**
 * Data manager responsible for filling and retrieving data in the grid that displays associations along with its attributes
 */
public class CordsDataProvider extends DetailDataProvider {

    /**
     * Reference instance of the grid
     */
    private CordsGrid cordsGrid;

    /**
     * Whether caching is enabled
     */
    private boolean cacheEnabled;

    /**
     * May be null. Its properties are searched for the cord direction setting.
     */
    private TabConfig tabConfig;

    /**
     * Constructor
     *
     * @param cordsGrid    : reference instance of the grid
     * @param cacheEnabled : if is caching enabled
     * @param tabConfig    : configuration of the tab, may be null
     */
    public CordsDataProvider(final CordsGrid cordsGrid, final boolean cacheEnabled, final TabConfig tabConfig) {
        // The superclass receives the tab's filter, or null when there is no tab configuration.
        super(tabConfig != null ? tabConfig.getFilter() : null);
        this.tabConfig = tabConfig;
        this.cordsGrid = cordsGrid;
        this.cacheEnabled = cacheEnabled;
    }

    /**
     * Returns "ALL" unless a property named "cordDirection" exists; if several match, the last one
     * wins. For example, properties [cordDirection=source] yield "source".
     */
    private String getDirectionOfCord() {
        String direction = "ALL";
        if (tabConfig != null && tabConfig.getProperties() != null) {
            for (final Property property : tabConfig.getProperties()) {
                if ("cordDirection".equals(property.getName())) {
                    direction = property.getValue();
                }
            }
        }
        return direction;
    }

    /**
     * Loads the data from server via RPC
     *
     * @param entityClass : target entity class
     */
    private void getDataFromServer(final EntityClass entityClass) {

        // The request is built from the session id, the grid's model name, and the bucket's
        // identifier, entity identifier and context.
        Services.SERVICE.getCords(ConstantsLib.SESSION_ID, cordsGrid.getModelName(), entityClass.getIdentifier(), entityClass.getEntityIdentifier(),
                entityClass.getContext(), new AsyncCallback<List<Cord>>() {
                    @Override
                    public void onSuccess(final List<Cord> result) {
                        // The check compares object references and drops stale replies. If the
                        // user selects bucket A and then bucket B, A's late answer is ignored so
                        // it cannot overwrite B's data.
                        if (entityClass != cordsGrid.getLoadedBucket()) {
                            return;
                        }
                        onCordsLoaded(result);
                    }

                    @Override
                    public void onFailure(final Throwable caught) {
                        // On failure the grid keeps its current data; only the error is shown and
                        // the masks are hidden.
                        ErrorWindow.showErrorWindow(caught);
                        Mask.hideAllMask();
                    }
                });
    }

    /**
     * Callback for the service call of getting associations
     *
     * @param result : list with loaded associations
     */
    private void onCordsLoaded(final List<Cord> result) {
        setCordsDataToGrid(result);
    }

    /**
     * Puts data into data grid
     *
     * @param result : list with loaded associations
     */
    public void setCordsDataToGrid(final List<Cord> result) {

        RecordList modelList = cordsToRecordList(result);

        // The full record list is cached before any filtering, keyed by the loaded bucket's local
        // id.
        if (cacheEnabled) {
            cache.put(cordsGrid.getLoadedBucket().getLocalId(), modelList);
        }
        // The filter order is fixed, and each step narrows the previous result; direction
        // filtering runs last.
        modelList = getFilteredByEntityType(getLastEntityFilter(), modelList, false);
        modelList = getFilteredByConfigFilter(modelList);
        modelList = getFilteredByCordDirection(modelList);


        cordsGrid.setData(modelList);

    }

    /**
     * Creates the list grid records array from the list of loaded associations
     *
     * @param cords : list with loaded associations
     * @return record list with loaded associations
     */
    private RecordList cordsToRecordList(final List<Cord> cords) {

        final RecordList result = new RecordList();

        for (final Cord cord : cords) {

            final CordModel model = new CordModel(cord);

            result.add(model);

        }

        return result;
    }

    /**
     * Callback to be invoked, when a new association was created
     *
     * @param cords : list of newly created associations
     */
    public void addNewCord(final List<Cord> cords) {
        // The new cords go into the cached list only if an entry already exists for the loaded
        // bucket. Without one, the next getData call goes to the server.
        RecordList bucketRecords = cordsToRecordList(cords);

        if (cacheEnabled) {
            final RecordList list = cache.get(cordsGrid.getLoadedBucket().getLocalId());
            if (list != null) {
                addAllRecordsToCache(bucketRecords, list);
            }
        }

        // Only the new records are filtered. A new cord that fails the current filters stays in
        // the cache but is not shown.
        RecordList modelList = getFilteredByEntityType(getLastEntityFilter(), bucketRecords, false);
        modelList = getFilteredByConfigFilter(modelList);
        modelList = getFilteredByCordDirection(modelList);


        /**
         * Set has content metadata
         */
        MetaDataHelper.setHasContentMetaData(modelList);

        /**
         * Add it to visible grid
         */
        for (int i=0;i<modelList.getLength();i++) {
            // Records are added one by one on top of the existing grid rows, not by replacing the
            // data.
            final Record record = modelList.get(i);
            cordsGrid.addData(record);
        }
    }

    /**
     * Called after an edit to an existing cord. Refresh attributes of updated cord record in the grid
     *
     * @param cords : updated cords
     */
    public void updateCordAfterEdit(final List<Cord> cords) {

        final ListGridRecord[] records = cordsGrid.getRecords();

        // If either the cords or the grid records are null, nothing is done.
        if (cords != null && records != null) {

            for (final Cord cord : cords) {
                updateCordAfterEditRecord(records, cord);
            }

            // After the records are patched in place, the loaded bucket's cache is cleaned and
            // getData runs again. With no cached list found, getData reloads from the server.
            cleanCache(cordsGrid.getLoadedBucket());
            getData(cordsGrid.getLoadedBucket());
            cordsGrid.redraw();
        }
    }

    /**
     * Called after an edit to an existing cord. Refresh attributes of updated cord record in the grid
     *
     * @param records : array of loaded records
     * @param cord    : updated cord
     */
    private void updateCordAfterEditRecord(final ListGridRecord[] records, final Cord cord) {

        // Every grid record is cast to CordModel and scanned once for each edited cord. Any record
        // whose cord identifier matches gets updated.
        for (final Record record : records) {

            final CordModel model = (CordModel) record;

            final Cord recCord = model.getCord();

            if (recCord.getIdentifier().equals(cord.getIdentifier())) {

                model.setCord(cord);
                model.setGroupIdentifier(cord.getGroupIdentifier());
                model.setLabel(cord.getLabel());
                model.setSequence(cord.getSequence());
                model.setDestinationBucketId(cord.getDestinationBucketId());

                // The destination and source labels are always overwritten. The content bucket
                // label and id are written only when non-null, so old values stay when the edited
                // cord has none.
                model.setDestinationBucket(cord.getDestinationBucket().getLabel());
                model.setSourceBucket(cord.getSourceBucket().getLabel());

                model.setTemplate(cord.getTemplate());
                model.setTemplateLabel(cord.getTemplateLabel());

                if (cord.getContentBucket() != null) {
                    model.setContentBucket(cord.getContentBucket().getLabel());
                }

                if (cord.getContentBucketId() != null) {
                    model.setContentBucketId(cord.getContentBucketId());
                }

                // The context columns are refreshed only when the cord carries a context;
                // otherwise the previous values remain.
                if (cord.getContext() != null) {

                    model.setAssortmentName(cord.getContext().getAssortmentName());
                    model.setWellName(cord.getContext().getWellName());
                    model.setCountry(cord.getContext().getCountry());

                    model.setLanguage(cord.getContext().getLanguage());
                }

            }
        }
    }


    @Override
    public void getPlanningData(final Planning planning) {

    }

    @Override
    public void setEmptyData(final EntityClass entity) {

        // Each record is removed from the grid individually, and then the cache for the given
        // entity is cleaned.
        final ListGridRecord[] records = cordsGrid.getRecords();

        for (final Record record : records) {

            cordsGrid.removeData(record);

        }
        cleanCache(entity);
    }

    @Override
    public void getData(final EntityClass bucket) {
        RecordList records = null;

        // The cache lookup here uses the bucket's identifier, and it is skipped completely when
        // caching is disabled.
        if (cacheEnabled) {
            records = cache.get(bucket.getIdentifier());
        }
        // On a cache hit the filters are applied again to the cached unfiltered list. On a miss
        // the data is fetched from the server.
        if (null != records) {
            records = getFilteredByEntityType(getLastEntityFilter(), records, false);
            records = getFilteredByConfigFilter(records);
            records = getFilteredByCordDirection(records);
            cordsGrid.setData(records);
        } else {
            getDataFromServer(bucket);
        }
    }

    /**
     * The value "destination" keeps cords whose destination bucket is the loaded bucket, and
     * "source" keeps cords whose source bucket is. "ALL" or any other value returns the list
     * unchanged.
     */
    private RecordList getFilteredByCordDirection(final RecordList records) {
        String cordDirection = getDirectionOfCord();
        RecordList result;
        switch (cordDirection) {
            case "destination":
                result = getDestDirectionCord(records);
                break;
            case "source":
                result = getSouceDirectionCord(records);
                break;
            default:
                result = records;
                break;

        }
        return result;
    }

    private RecordList getSouceDirectionCord(RecordList records) {
        final RecordList result = new RecordList();

        for (int i = 0; i < records.getLength(); i++) {
            final CordModel model = (CordModel) records.get(i);

            final Cord recCord = model.getCord();
            // A cord is kept when the loaded bucket's identifier equals the identifier of the
            // cord's source bucket.
            if (cordsGrid.getLoadedBucket().getIdentifier().equals(recCord.getSourceBucket().getIdentifier())) {
                result.add(model);
            }
        }
        return result;
    }

    private RecordList getDestDirectionCord(RecordList records) {
        final RecordList result = new RecordList();

        for (int i = 0; i < records.getLength(); i++) {
            final CordModel model = (CordModel) records.get(i);

            final Cord recCord = model.getCord();

            // A cord is kept when the loaded bucket's identifier equals the identifier of the
            // cord's destination bucket.
            if (cordsGrid.getLoadedBucket().getIdentifier().equals(recCord.getDestinationBucket().getIdentifier())) {
                result.add(model);
            }
        }
        return result;
    }

    @Override
    public RecordList getLastLoadedData() {
        return null;
    }


    @Override
    protected void onRecordsDeleted(final List<? extends EntityClass> deletedRecords, final List<DeleteInfo> result) {

        // cleanCache is called with null rather than one bucket, then the loaded bucket is
        // reloaded and the server's delete results are shown.
        cleanCache(null);
        getData(cordsGrid.getLoadedBucket());

        DeleteInfoWindow.showWindow(result);

    }

}
