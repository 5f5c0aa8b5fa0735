/*
 * Loads media assets for the bucket or planning shown in a grid, keeps two filtered lists of
 * models and pushes them into the grid's tiles. A load asks the server for the entity's assets
 * and, for a planning, appends assets coming from data providers. It then applies the config
 * filter to get allMediaModels and the last entity type filter to get loadedMediaModels, the list
 * the grid shows. Later additions, updates, entity type filtering and deletion all work from these
 * two lists, so they expect an earlier load to have completed.
 */
package com.velvilia.content.client.components.details.mediaassets;

import com.google.gwt.user.client.rpc.AsyncCallback;
import com.velvilia.content.client.components.contentmetadata.MetaDataHelper;
import com.velvilia.content.client.components.details.DataProvidersDataHelper;
import com.velvilia.content.client.components.details.deleteinfo.DeleteInfoWindow;
import com.velvilia.content.client.components.detailsgrid.DetailDataProvider;
import com.velvilia.content.client.components.entitycombobox.EntityType;
import com.velvilia.content.client.components.errorhandling.ErrorWindow;
import com.velvilia.content.client.components.mask.Mask;
import com.velvilia.content.client.services.Services;
import com.velvilia.content.shared.bucket.Bucket;
import com.velvilia.content.shared.bucket.EntityClass;
import com.velvilia.content.shared.config.Filter;
import com.velvilia.content.shared.constants.ConstantsLib;
import com.velvilia.content.shared.context.Context;
import com.velvilia.content.shared.dataprovider.DataProvider;
import com.velvilia.content.shared.deleteinfo.DeleteInfo;
import com.velvilia.content.shared.mediaasset.DataProviderMediaAsset;
import com.velvilia.content.shared.mediaasset.MediaAsset;
import com.velvilia.content.shared.planning.Planning;
import com.smartgwt.client.data.Record;
import com.smartgwt.client.data.RecordList;

import java.util.ArrayList;
import java.util.List;

public class MediaAssetsDataProvider extends DetailDataProvider
{
    private MediaAssetsBaseGrid mediaAssetsGrid;
    /**
     * The subset currently shown, after the entity type filter.
     */
    private List<MediaAssetModel> loadedMediaModels;
    private Planning loadedPlanning;
    /**
     * Everything that passed the config filter, kept so the entity type filter can be reapplied
     * without a server call.
     */
    private List<MediaAssetModel> allMediaModels;
    /**
     * Taken from the last loaded entity and sent with the server request.
     */
    Context context;

    public MediaAssetsDataProvider(MediaAssetsBaseGrid mediaAssetsGrid, Filter filterFromConfig)
    {
        super(filterFromConfig);
        this.mediaAssetsGrid = mediaAssetsGrid;
    }

    /**
     * Empties the grid and cache without asking the server.
     */
    public void setEmptyData(EntityClass bucket)
    {
        mediaAssetsGrid.clearChildren();
        cleanCache(bucket);
    }

    public void getData(EntityClass entity)
    {
        mediaAssetsGrid.clearChildren();

        // A planning is looked up by the bucket it refers to, and is remembered so provider assets
        // can be merged in after loading.
        if (entity instanceof Planning)
        {
            loadedPlanning = (Planning) entity;
            context = loadedPlanning.getContext();
            getDataFromServer(entity, loadedPlanning.getBucketId(), loadedPlanning.getBucketEntityIdentifier());
        }
        else
        {
            // Any entity that is not a planning is treated as a bucket, and loadedPlanning is
            // cleared so no provider assets are merged.
            Bucket bucket = (Bucket) entity;
            loadedPlanning = null;
            context = bucket.getContext();
            getDataFromServer(entity, bucket.getIdentifier(), bucket.getEntityIdentifier());
        }
    }

    private void getDataFromServer(final EntityClass entity, String bucketId, String entityIdentifier)
    {
        Services.SERVICE.getMediaAssets(ConstantsLib.SESSION_ID, ConstantsLib.getModelName(), bucketId, entityIdentifier, context, new AsyncCallback<List<MediaAsset>>()
        {
            public void onSuccess(List<MediaAsset> result)
            {
                // Compares by reference against the grid's current entity, so a response for an
                // entity that is no longer shown is dropped.
                if (entity == mediaAssetsGrid.getEntityClass())
                {
                    onMediaAssetsLoaded(result);
                }
            }

            public void onFailure(Throwable caught)
            {
                ErrorWindow.showErrorWindow(caught);
                Mask.hideAllMask();
            }
        });
    }

    private void onMediaAssetsLoaded(List<MediaAsset> result)
    {
        loadedMediaModels = mediaAssetsToModelList(result);

        // Provider assets are appended before filtering so they pass through the same config and
        // entity type filters.
        if (loadedPlanning != null)
        {
            addRecordsFromProviders();
        }
        allMediaModels = getFilteredByConfigFilter(loadedMediaModels);
        // Uses the stored last entity filter, so a filter chosen earlier still applies after a
        // reload.
        loadedMediaModels = getFilteredByEntityType(getLastEntityFilter(), allMediaModels);
        // The same models get their extra properties again as setData builds each tile.
        mediaAssetsGrid.setAdditionalProperties(loadedMediaModels);

        mediaAssetsGrid.setData(loadedMediaModels);

        // Reports the names of the shown entities to the filters listening under this grid's
        // identifier.
        DataProvidersDataHelper.sendEventToFilters(DataProvidersDataHelper.getLoadedEntitiesNames(loadedMediaModels), mediaAssetsGrid.getEventIdentifier(), EntityType.MEDIA_ASSET);
    }

    private void addRecordsFromProviders()
    {
        MediaAssetModel model;
        List<DataProviderMediaAsset> mediaAssets = loadedPlanning.getMediaAssetsFromDataProviders();

        if (mediaAssets != null)
        {

            for (DataProviderMediaAsset media : mediaAssets)
            {
                // Assets without a data provider never match an entry already in the list
                if (media.getDataProvider() == null || !mediaInList(media.getMediaAssetId(), media.getDataProvider().getIdentifier()))
                {
                    // An asset with no data provider gets an empty label.
                    model = new MediaAssetModel(media.getMediaAsset());
                    model.setDataProviderLabel(media.getDataProvider() != null ? media.getDataProvider().getLabel() : "");
                    model.setDataProvider(media.getDataProvider());
                    loadedMediaModels.add(model);
                }
            }
        }

    }

    /**
     * Matches only models that have a data provider, and needs both the provider identifier and
     * the asset identifier to be equal; it returns false before any load.
     */
    public boolean mediaInList(String identifier, String dataProviderId)
    {
        boolean result = false;
        if (loadedMediaModels != null)
        {
            for (MediaAssetModel model : loadedMediaModels)
            {
                DataProvider dp = model.getDataProvider();
                if (dp != null)
                {
                    if (dataProviderId.equals(dp.getIdentifier()) && identifier.equals(model.getMediaAsset().getIdentifier()))
                    {
                        result = true;
                        break;
                    }
                }
            }
        }
        return result;
    }

    public void addMediaAssets(List<MediaAsset> assets)
    {
        // New assets go through the config filter and into allMediaModels, then only those passing
        // the entity type filter become tiles and join loadedMediaModels.
        if (assets != null && !assets.isEmpty())
        {
            List<MediaAssetModel> modelList = mediaAssetsToModelList(assets);
            modelList = getFilteredByConfigFilter(modelList);
            MetaDataHelper.setHasContentMetaData(modelList);
            allMediaModels.addAll(modelList);
            modelList = getFilteredByEntityType(getLastEntityFilter(), modelList);
            mediaAssetsGrid.addData(modelList);
            loadedMediaModels.addAll(modelList);
        }
    }

    public void updateMediaAssets(List<MediaAsset> mediaAssets)
    {
        if (mediaAssets != null && !mediaAssets.isEmpty())
        {
            List<MediaAssetModel> modelList = mediaAssetsToModelList(mediaAssets);
            // Only tiles already shown are refreshed; assets with no matching tile are ignored.
            mediaAssetsGrid.updateData(modelList);
        }
    }

    public MediaAssetModel getMediaAssetModel(String identifier, List<MediaAssetModel> list)
    {
        MediaAssetModel result = null;
        for (MediaAssetModel model : list)
        {
            if (model.getIdentifier().equals(identifier))
            {
                result = model;
                break;
            }
        }
        return result;
    }

    public List<MediaAssetModel> mediaAssetsToModelList(List<MediaAsset> mediaAssets)
    {
        List<MediaAssetModel> result = new ArrayList<MediaAssetModel>();
        if (mediaAssets != null)
        {
            MediaAssetModel model;
            for (MediaAsset mediaAsset : mediaAssets)
            {
                model = new MediaAssetModel(mediaAsset);
                result.add(model);
            }
        }
        return result;
    }

    public void setMediaAssetsDataToGrid(List<MediaAsset> mediaAssets)
    {
        List<MediaAssetModel> modelList = mediaAssetsToModelList(mediaAssets);
        mediaAssetsGrid.setData(modelList);
    }

    public void filterByEntityType(String entityType, MediaAssetsBaseGrid grid, Bucket bucket)
    {
        // The filter is stored first so later loads and additions use it as well.
        setLastEntityFilter(entityType);
        grid.clearChildren();
        List<MediaAssetModel> newRecords = getFilteredByEntityType(entityType, allMediaModels);
        grid.setData(newRecords);
    }

    public void getPlanningData(Planning planning)
    {
    }

    public List<MediaAssetModel> getLoadedMediaModels()
    {
        return loadedMediaModels;
    }

    @Override
    public RecordList getLastLoadedData()
    {
        // Requires a completed load, since loadedMediaModels is read directly.
        return new RecordList(loadedMediaModels.toArray(new Record[0]));
    }

    public void deleteData()
    {
        // Deletes the single-selected assets, the same set the toolbar uses to enable its delete
        // button.
        final List<MediaAsset> imageProperties = mediaAssetsGrid.getSelectedMediaAssets();
        Services.SERVICE.deleteEntityMediaAssets(ConstantsLib.SESSION_ID, ConstantsLib.getModelName(), imageProperties, new AsyncCallback<List<DeleteInfo>>()
        {
            public void onSuccess(List<DeleteInfo> result)
            {
                onRecordsDeleted(imageProperties, result);
            }

            public void onFailure(Throwable caught)
            {
                ErrorWindow.showErrorWindow(caught);
                Mask.hideAllMask();
            }
        });
    }

    protected void onRecordsDeleted(List<? extends EntityClass> deletedRecords, List<DeleteInfo> result)
    {
        // After a delete the whole cache is dropped and the grid's current entity is fetched again
        // before the delete results window is shown.
        cleanCache(null);
        getData(mediaAssetsGrid.getEntityClass());
        DeleteInfoWindow.showWindow(result);
    }
}
