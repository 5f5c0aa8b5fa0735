package com.velvilia.content.client.components.details.mediaassets;

import com.velvilia.content.client.components.details.events.EntityTypeCheckboxChangedEvent;
import com.velvilia.content.client.components.entitycombobox.EntityType;
import com.velvilia.content.shared.config.TabConfig;
import com.smartgwt.client.widgets.Canvas;
import com.smartgwt.client.widgets.layout.VLayout;

/**
 * The panel showing all media assets which are associated with an entity.
 */
public class MediaAssetsPanel extends Canvas {

    private MediaAssetsBaseGrid grid;

    private String eventIdentifier;

    private MediaAssetToolbar toolbar;

    private TabConfig tabConfig;

    /**
     * Constructor of the media assets panel.
     * 
     * @param tabConfig
     * @param eventIdentifier
     * @param forPlanning if true, the planning variant of the grid is used
     */
    public MediaAssetsPanel(TabConfig tabConfig, String eventIdentifier, boolean forPlanning) {
        this.tabConfig = tabConfig;
        this.eventIdentifier = eventIdentifier;
        setProperties();
        createComponents(forPlanning);
    }

    /**
     * Set all needed properties to show the media assets.
     */
    private void setProperties() {
        setHeight100();
        setWidth100();
        setMargin(0);
        setPadding(0);
    }

    /**
     * Creates the components of the MediaAssetsPanel.
     */
    private void createComponents(boolean forPlanning) {

        // The planning grid has the same simple name, MediaAssetsGrid, so it is written fully
        // qualified here.
        if (forPlanning) {
            grid = new com.velvilia.content.client.components.planning.details.mediaassets.MediaAssetsGrid(tabConfig,
                    eventIdentifier);
        }
        else {
            grid = new MediaAssetsGrid(tabConfig, eventIdentifier);
        }

        // The grid must exist before this call, because the toolbar is built with a reference to
        // it.
        createToolbar();

        createBucketVLayout();

    }

    /**
     * Creates the toolbar for the bucket tab.
     */
    private void createToolbar() {
        toolbar = new MediaAssetToolbar(EntityType.MEDIA_ASSET,
                EntityTypeCheckboxChangedEvent.EntityEventType.MEDIAASSET_EVENT, eventIdentifier, tabConfig, grid);
    }

    private void createBucketVLayout() {
        VLayout layout = new VLayout();

        layout.setWidth100();
        layout.setHeight100();

        layout.setMembersMargin(0);
        layout.setMargin(0);

        layout.setPadding(0);
        // Members stack top to bottom in this order, so the toolbar sits above the grid; zero
        // margins and padding let both fill the panel.
        layout.setMembers(toolbar, grid);

        addChild(layout);
    }
}
