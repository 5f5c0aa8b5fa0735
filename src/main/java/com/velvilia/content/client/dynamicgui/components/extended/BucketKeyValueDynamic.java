/*
 * Embeds a BucketKeyValueGrid that fills its parent and reports the grid's selected rows as its
 * values. The component is consulted only for its grid configuration and is not kept, and the
 * event identifier is handed straight to the grid.
 */
package com.velvilia.content.client.dynamicgui.components.extended;

import com.velvilia.content.client.components.details.bucketkeyvalue.BucketKeyValueGrid;
import com.velvilia.content.client.dynamicgui.components.AbstractDynamicGuiComponent;
import com.velvilia.content.shared.dynamicgui.Component;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import java.util.Arrays;
import java.util.List;

public class BucketKeyValueDynamic extends AbstractDynamicGuiComponent {
    
    private BucketKeyValueGrid grid;

    public BucketKeyValueDynamic(Component component, String eventIdentifier) {
        setProperties();
        createComponents(eventIdentifier, component);
    }
    
    private void setProperties() {
        setWidth100();
        setHeight100();
    }
    
    private void createComponents(String eventIdentifier, Component component) {
        grid = new BucketKeyValueGrid(true, eventIdentifier, component.getGridConfig());
        addChild(grid);
    }
    
    @Override
    public String getValue() {
        // metadata has no value
        return null;
    }

    @Override
    public void setValue(String string) {
    }

    @Override
    public List<ListGridRecord> getValues() {
        // Arrays.asList wraps the selection array, so the list is fixed-size and adding to it
        // throws.
        List<ListGridRecord> result = Arrays.asList(grid.getSelectedRecords());
        return result;
    }

    @Override
    public Object getRawGuiComponent() {
        return grid;
    }

    @Override
    public int getDynamicHeight() {
        // A fixed height of 100 is reported whatever the grid contains.
        return 100;
    }

    @Override
    public void setValueAtStartup() {
    }
}
