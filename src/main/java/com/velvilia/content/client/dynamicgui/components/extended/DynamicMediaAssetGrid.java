package com.velvilia.content.client.dynamicgui.components.extended;

import com.velvilia.content.client.components.details.mediaassets.MediaAssetsGrid;
import com.velvilia.content.client.dynamicgui.components.AbstractDynamicGuiComponent;
import com.velvilia.content.client.dynamicgui.components.EditableGuiComponent;
import com.velvilia.content.client.dynamicgui.components.wizard.WizardInput;
import com.velvilia.content.client.utils.ClientUtils;
import com.velvilia.content.client.utils.Optional;
import com.velvilia.content.shared.bucket.Bucket;
import com.velvilia.content.shared.dynamicgui.Component;
import com.velvilia.content.shared.dynamicgui.Values;
import com.velvilia.content.shared.mediaasset.MediaAsset;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Wraps a MediaAssetsGrid. Its value is the set of media assets ticked by checkbox.
 */
public class DynamicMediaAssetGrid extends AbstractDynamicGuiComponent implements EditableGuiComponent {

    private String eventIdentifier;
    private MediaAssetsGrid grid;
    private Component component;

    public DynamicMediaAssetGrid(Component component, String eventIdentifier, WizardInput wizardInput) {
        this.eventIdentifier = eventIdentifier;
        this.component = component;
        // The wizard input must be set before createComponents, because the grid is constructed
        // with getWizardInput().
        setWizardInput(wizardInput);
        setProperties();
        createComponents();
    }

    private void setProperties() {
        setVisible(component.isVisible());
        setWidth(component.getWidth());
        setHeight(component.getHeight());
    }

    private void createComponents() {
        grid = new MediaAssetsGrid(eventIdentifier, getWizardInput());
        grid.setWidth100();
        grid.setHeight100();
        addChild(grid);
        // The startup value is applied only once the grid exists, since it targets this grid's
        // identifier.
        setValueAtStartup();
    }


    @Override
    public Component getComponent() {
        // Refreshes the wizard value from the current checkbox selection before handing out the
        // component.
        component.setWizardValue(getValue());
        return component;
    }

    /**
     * Ignored; the value comes only from the checkbox selection.
     */
    @Override
    public void setValue(String value) {

    }

    @Override
    public void setBucketValue(Bucket value) {
        // A null bucket is ignored and the grid keeps its current data.
        if (value != null) {
            grid.loadData(value);
        }


    }

    /**
     * Gets the list of current values of this object.
     *
     * @return an empty list - There are no current values
     */
    @Override
    public List<ListGridRecord> getValues() {
        // Returns a new empty list on every call.
        return new ArrayList<>();
    }

    /**
     * This method returns the actual GUI components without the visual
     * components as the drop down arrow for example the possibility to add or remove items.
     * e.g. in case you want a ComboBox returns the ComboBoxItem. Or you want a Button the method returns an IButton with click events, but without size, position etc.
     */
    @Override
    public Object getRawGuiComponent() {
        return grid;
    }

    /**
     * Gets the calculated height of this object.
     *
     * @return 0 - The height is not dynamic
     */
    @Override
    public int getDynamicHeight() {
        return 0;
    }

    /**
     * Gets the current value of this object.
     *
     * @return A string representation of the current value of this object.
     */
    @Override
    public String getValue() {
        // Builds "entity:identifier" pairs joined by ";" with no trailing separator. For example,
        // two assets give "E1:10;E2:20". A null or empty selection gives "".
        StringBuilder result = new StringBuilder();
        if (grid.getSelectedByCheckboxMediaAssets() != null) {
            Iterator<MediaAsset> mediaAssetIt = grid.getSelectedByCheckboxMediaAssets().iterator();
            while (mediaAssetIt.hasNext()) {
                MediaAsset mediaAsset = mediaAssetIt.next();
                result.append(mediaAsset.getEntityIdentifier() + ":" + mediaAsset.getIdentifier());
                if (mediaAssetIt.hasNext()) {
                    result.append(";");
                }

            }
        }
        ClientUtils.debugLog(result.toString());
        return result.toString();
    }

    /**
     * Sets the initial value for this object.
     */
    @Override
    public void setValueAtStartup() {
        // A stored value is used only when it is non-empty and valueIsRecord accepts it. It is
        // then passed to addDynamicGridRecordSelectionChangedEvent for this grid's identifier.
        Values value = component.getValue();
        if (value != null) {
            String text = value.getValue();
            if (!Optional.isNullOrEmpty(text) && valueIsRecord(text)) {
                addDynamicGridRecordSelectionChangedEvent(eventIdentifier, text);
            }
        }

    }


    public void setComponent(Component component) {
        this.component = component;

    }

}
