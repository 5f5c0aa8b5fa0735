/*
 * Wraps one of several detail grids in a dynamic GUI component and reloads it whenever the bucket
 * tree announces a new selection for the same event identifier. The constructor picks the grid
 * from an integer entity identifier and adds it as a child, then subscribes to
 * BucketsTreeSelectionChangedEvent on the shared event bus. The handler filters on the stored
 * eventIdentifier and passes the selected bucket to the grid's loadData. The component reports no
 * value of its own.
 */
package com.velvilia.content.client.dynamicgui.components.extended;

import com.velvilia.content.client.components.details.buckets.BucketsGrid;
import com.velvilia.content.client.components.details.cords.CordsGrid;
import com.velvilia.content.client.components.details.keyvalues.KeyValuesGrid;
import com.velvilia.content.client.components.details.prices.PriceGrid;
import com.velvilia.content.client.components.details.texts.TextGrid;
import com.velvilia.content.client.components.detailsgrid.DetailGrid;
import com.velvilia.content.client.dynamicgui.components.AbstractDynamicGuiComponent;
import com.velvilia.content.client.events.BucketsTreeSelectionChangedEvent;
import com.velvilia.content.client.events.BucketsTreeSelectionChangedHandler;
import com.velvilia.content.client.services.Services;
import com.velvilia.content.shared.bucket.Bucket;
import com.velvilia.content.shared.config.TabConfig;
import com.velvilia.content.shared.dynamicgui.Component;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractEntityGridComponent extends AbstractDynamicGuiComponent {

    private Component component;
    private String eventIdentifier;
    private DetailGrid detailGrid;

    /**
     * Both fields must be assigned before createComponents, because the grids receive
     * eventIdentifier and visibility is read from component.
     */
    public AbstractEntityGridComponent(int entityIdentifier, Component component, String eventIdentifier) {
        this.component = component;
        this.eventIdentifier = eventIdentifier;
        createComponents(entityIdentifier);
        setEventListeners();
    }

    private void setEventListeners() {
        Services.getEventBus().addHandler(BucketsTreeSelectionChangedEvent.TYPE,
                new BucketsTreeSelectionChangedHandler() {
            @Override
            public void onBucketsTreeSelectionChangedEvent(BucketsTreeSelectionChangedEvent event) {
                // Events carrying another identifier belong to other grids and are ignored here.
                if (eventIdentifier.equals(event.getEventIdentifier())) {
                    onTreeSelectionChanged(event.getSelectedBucket());
                }
            }
            
        });
    }
    
    private void onTreeSelectionChanged(Bucket bucket) {
        // detailGrid stays null for an unmatched entity identifier, so selections are then
        // dropped.
        if (detailGrid != null) {
            detailGrid.loadData(bucket);
        }
    }
    
    private void createComponents(int entityIdentifier) {
        // Each listed number builds a different grid class, all sharing this component's
        // eventIdentifier; any other number, for example 7, matches no case and leaves detailGrid
        // null, so nothing is added as a child and getRawGuiComponent returns null.
        switch (entityIdentifier) {
            case 6:
                detailGrid = new TextGrid(false, (TabConfig) null, eventIdentifier);
                break;
            case 8:
                detailGrid = new PriceGrid(false, null, eventIdentifier);
                break;
            case 9:
                detailGrid = new KeyValuesGrid(false, null, eventIdentifier);
                break;
            case 5:
                detailGrid = new CordsGrid(false, null, eventIdentifier);
                break;
            case 4:
                detailGrid = new BucketsGrid(false, null, eventIdentifier);
                break;
            default:
        }
        // Visibility comes from the component configuration whether or not a grid was created.
        setVisible(component.isVisible());
        if (detailGrid != null) {
            detailGrid.setWidth100();
            detailGrid.setHeight100();
            addChild(detailGrid);
        }
    }

    @Override
    public String getValue() {
        // entity has no value
        return null;
    }

    @Override
    public void setValue(String string) {
    }

    @Override
    public List<ListGridRecord> getValues() {
        // Returns a new empty list on every call.
        return new ArrayList<ListGridRecord>();
    }

    @Override
    public Object getRawGuiComponent() {
        return detailGrid;
    }

    @Override
    public int getDynamicHeight() {
        return 0;
    }

    @Override
    public void setValueAtStartup() {
    }

    public Component getComponent() {
        return component;
    }

    public void setComponent(Component component) {
        this.component = component;
    }
}
