/*
 * Lays out media assets as fixed 140 by 140 tiles, one item per model, and answers selection
 * queries over those tiles. A separate children list mirrors exactly the tiles added through
 * addData, so clearing, selection lookups and the toolbar all go through it. Loading is delegated
 * to a data provider created in each constructor, and subclasses supply the entity being shown,
 * how to load it and per-model extra properties. When the bucket tree reports deletions for this
 * grid's identifier, the cache for the current entity is dropped and it is reloaded.
 */
package com.velvilia.content.client.components.details.mediaassets;

import com.velvilia.content.client.components.details.ConfigurableDetailGrid;
import com.velvilia.content.client.components.details.DataProvidersDataHelper;
import com.velvilia.content.client.components.details.SelectedObjects;
import com.velvilia.content.client.components.productstree.events.BucketsTreeRecordsDeletedEvent;
import com.velvilia.content.client.components.productstree.events.BucketsTreeRecordsDeletedHandler;
import com.velvilia.content.client.dynamicgui.components.wizard.WizardInput;
import com.velvilia.content.client.services.Services;
import com.velvilia.content.shared.bucket.EntityClass;
import com.velvilia.content.shared.config.TabConfig;
import com.velvilia.content.shared.mediaasset.MediaAsset;
import com.smartgwt.client.widgets.Canvas;
import com.smartgwt.client.widgets.tile.TileLayout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class MediaAssetsBaseGrid extends TileLayout implements SelectedObjects
{
    public static final int TILE_HEIGHT = 140;
    public static final int TILE_WIDTH = 140;

    /**
     * Holds only MediaAssetItem tiles, which the selection methods depend on when they cast each
     * child.
     */
    private List<Canvas> children = new ArrayList<Canvas>(100);
    private String eventIdentifier;
    private MediaAssetsSelectionHelper selectionHelper = new MediaAssetsSelectionHelper();
    private MediaAssetsDataProvider dataProvider;
    private DataProvidersDataHelper dataProvidersDataHelper = new DataProvidersDataHelper();
    private TabConfig tabConfig;
    private boolean showSelectionCheckbox;
    private WizardInput wizardInput;

    public MediaAssetsBaseGrid(TabConfig tabConfig,
                               String eventIdentifier,
                               boolean showSelectionCheckbox)
    {
        this.tabConfig = tabConfig;
        this.eventIdentifier = eventIdentifier;
        this.showSelectionCheckbox = showSelectionCheckbox;

        setProperties();
        // With no tab config the provider is built without a config filter.
        setDataProvider(new MediaAssetsDataProvider(this, (tabConfig != null ? tabConfig.getFilter() : null)));
        ConfigurableDetailGrid.setPopupMenu(tabConfig, this, eventIdentifier);
    }

    public MediaAssetsBaseGrid(String eventIdentifier, WizardInput wizardInput)
    {
        this.eventIdentifier = eventIdentifier;
        setWizardInput(wizardInput);
        setProperties();
        // This constructor never assigns tabConfig, so the provider and popup menu receive
        // whatever the field holds, null unless set elsewhere first.
        setDataProvider(new MediaAssetsDataProvider(this, (tabConfig != null ? tabConfig.getFilter() : null)));
        ConfigurableDetailGrid.setPopupMenu(tabConfig, this, eventIdentifier);
    }

    public DataProvidersDataHelper getDataProvidersDataHelper()
    {
        return dataProvidersDataHelper;
    }

    private void setProperties()
    {
        setHeight100();
        setWidth100();

        setTileWidth(TILE_WIDTH);
        setTileHeight(TILE_HEIGHT);
    }

    public void clearChildren()
    {
        for (Iterator<Canvas> iterator = children.iterator(); iterator.hasNext(); )
        {
            Canvas tile = iterator.next();
            removeTile(tile);
            // Removing through the iterator keeps the list walk valid while both the tile and its
            // list entry are dropped.
            iterator.remove();
        }
    }

    /**
     * Replaces the tiles completely: for example two existing tiles and three new models leave
     * exactly three tiles.
     */
    public void setData(List<MediaAssetModel> records)
    {
        clearChildren();
        addData(records);
    }

    public void addData(List<MediaAssetModel> modelList)
    {
        if (modelList != null)
        {
            MediaAssetItem item;
            for (MediaAssetModel model : modelList)
            {
                item = new MediaAssetItem(model, eventIdentifier, showSelectionCheckbox);
                // Runs for each model as its tile is built, so models that already went through
                // setAdditionalProperties(List) are processed a second time.
                setAdditionalProperties(model);
                children.add(item);
                addTile(item);
            }
        }
    }

    protected abstract void setAdditionalProperties(MediaAssetModel model);

    public void setAdditionalProperties(List<MediaAssetModel> modelList)
    {
        if (modelList != null)
        {
            for (MediaAssetModel mediaAssetModel : modelList)
            {
                setAdditionalProperties(mediaAssetModel);
            }
        }
    }

    public void updateData(List<MediaAssetModel> modelList)
    {
        MediaAssetModel model;

        // Walks the layout's own children rather than the mirror list, updating only tiles whose
        // model identifier appears in the given list and leaving the others unchanged.
        for (Canvas child : getChildren())
        {
            if (child instanceof MediaAssetItem)
            {
                MediaAssetItem item = (MediaAssetItem) child;
                model = getDataProvider().getMediaAssetModel(item.getModel().getIdentifier(), modelList);
                if (model != null)
                {
                    item.updateItem(model);
                }
            }
        }
    }

    public String getEventIdentifier()
    {
        return eventIdentifier;
    }

    public List<Canvas> getChildrenList()
    {
        return children;
    }

    public MediaAssetsSelectionHelper getSelectionHelper()
    {
        return selectionHelper;
    }

    public void setSelectionHelper(MediaAssetsSelectionHelper selectionHelper)
    {
        this.selectionHelper = selectionHelper;
    }

    public MediaAssetsDataProvider getDataProvider()
    {
        return dataProvider;
    }

    public void setDataProvider(MediaAssetsDataProvider dataProvider)
    {
        this.dataProvider = dataProvider;
    }

    public abstract EntityClass getEntityClass();

    public List<MediaAsset> getSelectedMediaAssets()
    {
        List<MediaAsset> result = new ArrayList<MediaAsset>();
        if (children != null)
        {
            for (Canvas child : children)
            {
                // Any child that is not a MediaAssetItem would make this cast fail, which holds
                // only because addData is the sole place children are added.
                MediaAssetItem item = (MediaAssetItem) child;
                if (item.getModel().getIsSingleSelected())
                {
                    result.add(item.getModel().getMediaAsset());
                }
            }
        }
        return result;
    }

    /**
     * Unlike getSelectedMediaAssets, this uses the checkbox selection flag rather than the single
     * selection flag.
     */
    public List<MediaAsset> getSelectedByCheckboxMediaAssets()
    {
        List<MediaAsset> result = new ArrayList<MediaAsset>();
        if (children != null)
        {
            for (Canvas child : children)
            {
                MediaAssetItem item = (MediaAssetItem) child;
                if (item.getModel().getIsSelected())
                {
                    result.add(item.getModel().getMediaAsset());
                }
            }
        }
        return result;
    }

    public TabConfig getTabConfig()
    {
        return tabConfig;
    }

    public void setTabConfig(TabConfig tabConfig)
    {
        this.tabConfig = tabConfig;
    }

    /**
     * Selected objects here means the single-selected assets, not the checkbox ones.
     */
    public List<? extends EntityClass> getSelectedObjects()
    {
        return getSelectedMediaAssets();
    }

    /**
     * Neither constructor calls this, so the deletion handler exists only once some caller invokes
     * it.
     */
    public void setEventListeners()
    {
        Services.getEventBus().addHandler(BucketsTreeRecordsDeletedEvent.TYPE, new BucketsTreeRecordsDeletedHandler()
        {
            @Override
            public void onBucketsTreeRecordsDeletedEvent(BucketsTreeRecordsDeletedEvent event)
            {
                if (event.getEventIdentifier().equals(getEventIdentifier()))
                {
                    onBucketsDeletedFromTree();
                }
            }
        });
    }

    private void onBucketsDeletedFromTree()
    {
        // Drops cached data for the current entity before reloading it, so the reload cannot show
        // deleted buckets' assets.
        getDataProvider().cleanCache(getEntityClass());
        loadData(getEntityClass());
    }

    public abstract void loadData(EntityClass object);

    public boolean isShowSelectionCheckbox()
    {
        return showSelectionCheckbox;
    }

    public WizardInput getWizardInput()
    {
        return wizardInput;
    }

    public void setWizardInput(WizardInput wizardInput)
    {
        this.wizardInput = wizardInput;
    }
}
