/*
 * Wires the media asset toolbar's add, edit and delete buttons to the shared event bus, keeping
 * them in step with the tile grid passed in. Bus events about grid or tree selection update the
 * buttons, and button clicks fire add, edit or delete events tagged with the same event
 * identifier. Selection is always read through the grid's selection helper over its children list,
 * so the toolbar holds no selection state of its own. The only state it keeps is the grid
 * reference and the last selected bucket.
 */
package com.velvilia.content.client.components.details.mediaassets;

import com.velvilia.content.client.components.details.GenericToolbar;
import com.velvilia.content.client.components.details.events.DeleteContentEvent;
import com.velvilia.content.client.components.details.events.DetailGridSelectionChangedEvent;
import com.velvilia.content.client.components.details.events.DetailGridSelectionChangedHandler;
import com.velvilia.content.client.components.details.events.EntityTypeCheckboxChangedEvent;
import com.velvilia.content.client.components.details.mediaassets.events.AddMediaAssetItemEvent;
import com.velvilia.content.client.components.details.mediaassets.events.EditMediaAssetItemEvent;
import com.velvilia.content.client.components.details.mediaassets.events.MediaAssetSelectionChangedEvent;
import com.velvilia.content.client.components.details.mediaassets.events.MediaAssetSelectionChangedHandler;
import com.velvilia.content.client.components.entitycombobox.EntityType;
import com.velvilia.content.client.services.Services;
import com.velvilia.content.shared.bucket.Bucket;
import com.velvilia.content.shared.config.TabConfig;
import com.velvilia.content.shared.constants.ConstantsLib;
import com.smartgwt.client.widgets.grid.ListGrid;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import java.util.List;

public class MediaAssetToolbar extends GenericToolbar
{
    /**
     * Kept so selection can be read from the tiles; the constructor assigns it after the super
     * call has already received it.
     */
    private MediaAssetsBaseGrid grid;

    public MediaAssetToolbar(EntityType entityType,
                             EntityTypeCheckboxChangedEvent.EntityEventType eventType,
                             String eventIdentifier,
                             TabConfig tabConfig,
                             MediaAssetsBaseGrid grid)
    {
        // The grid is passed up to the generic toolbar as well as stored here.
        super(entityType,
              eventType,
              eventIdentifier,
              tabConfig,
              grid);

        setStyleName("grayBackground _debug_style_name_toolbar_details_media_asset");
        this.grid = grid;

        setMargin(0);
        setPadding(0);

        // Registers the bus handlers here, after the grid field has been set, because every
        // handler reads from the grid.
        setEventListeners();
    }

    protected void setEventListeners()
    {
        super.setEventListeners();
        // Runs the generic toolbar's listeners first, then adds two handlers that only react to
        // events carrying this toolbar's event identifier, so toolbars sharing the bus ignore each
        // other's grids.
        Services.getEventBus().addHandler(DetailGridSelectionChangedEvent.TYPE, new DetailGridSelectionChangedHandler()
        {
            @Override
            public void onDetailGridSelectionChangedEvent(DetailGridSelectionChangedEvent event)
            {
                // Detail grid selection events of any other type, or from another identifier, are
                // ignored.
                if (event.getEventType() == DetailGridSelectionChangedEvent.DetailGridEventType.MEDIA_ASSETS_CHANGED && event.getEventIdentifier().equals(getEventIdentifier()))
                {
                    onDetailsSelectionChanged();
                }
            }
        });

        Services.getEventBus().addHandler(MediaAssetSelectionChangedEvent.TYPE, new MediaAssetSelectionChangedHandler()
        {
            @Override
            public void onMediaAssetSelectionChangedEvent(MediaAssetSelectionChangedEvent event)
            {
                if (getEventIdentifier().equals(event.getEventIdentifier()))
                {
                    onMediaAssetsSelectionChanged();
                }
            }
        });
    }

    private void onMediaAssetsSelectionChanged()
    {
        // The edit button gets the whole single-selected list; delete is enabled exactly when that
        // list is non-empty.
        setEditButtonEnabled(grid.getSelectionHelper().getSingleSelectedRecords(grid.getChildrenList()));
        setDelButtonStatus(!grid.getSelectionHelper().getSingleSelectedRecords(grid.getChildrenList()).isEmpty());
    }

    protected void onTreeSelectionChanged(Bucket object)
    {
        setLastSelectedBucket(object);

        // Adding is allowed only under a live bucket, so a null or deleted bucket disables it.
        if (object != null && !object.isDeleted())
        {
            setAddButtonEnabled();
        }
        else
        {
            setAddButtonDisabled();
        }

        setEditButtonEnabled(grid.getSelectionHelper().getSingleSelectedRecords(grid.getChildrenList()));
        // Delete is always switched off after a tree change, whatever is still selected in the
        // grid.
        setDelButtonStatus(false);
    }

    private void onDetailsSelectionChanged()
    {
        List<ListGridRecord> selection = grid.getSelectionHelper().getSingleSelectedRecords(grid.getChildrenList());
        setEditButtonEnabled(selection);
        setDelButtonStatus(!selection.isEmpty());
    }

    protected void addClicked()
    {
        // The add event carries only the identifier and entities; whoever handles it on the bus
        // does the adding.
        Services.getEventBus().fireEvent(new AddMediaAssetItemEvent(getEventIdentifier(), getEntities()), this);
    }

    protected void editClicked()
    {
        // Edit sends the currently single-selected records, the same list that enabled the button.
        Services.getEventBus().fireEvent(new EditMediaAssetItemEvent(getEventIdentifier(), grid.getSelectionHelper().getSingleSelectedRecords(grid.getChildrenList()), getEntities()), this);
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    // GRID ///////////////////////////////////////////////////////////////////////////////////////
    ////////////////////////////////////////////////////////////////////////////////////////////////

    protected ListGrid getGrid()
    {
        return null;
    }

    protected void delClicked()
    {
        // Delete is signalled as a media asset content type for this identifier; the actual
        // removal happens in whichever handler receives it.
        Services.getEventBus().fireEvent(new DeleteContentEvent(getEventIdentifier(), ConstantsLib.ContentType.MEDIA_ASSET), this);
    }
}
