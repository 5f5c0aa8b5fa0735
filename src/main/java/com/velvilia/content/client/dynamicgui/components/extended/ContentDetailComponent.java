package com.velvilia.content.client.dynamicgui.components.extended;

import com.velvilia.content.client.components.details.DetailsPanel;
import com.velvilia.content.client.dynamicgui.components.AbstractDynamicGuiComponent;
import com.velvilia.content.shared.dynamicgui.Component;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import java.util.List;

/**
 * Wraps a DetailsPanel that fills the parent. It holds no value of its own, so the value methods
 * return null or 0 and the setters do nothing.
 */
public class ContentDetailComponent extends AbstractDynamicGuiComponent {

    private Component component;
    private String eventIdentifier;

    private DetailsPanel detailsPanel;

    public ContentDetailComponent(Component component, String eventIdentifier) {
        this.component = component;
        this.eventIdentifier = eventIdentifier;
        setProperties();
        createComponents();
    }

    private void setProperties() {
        setWidth100();
        setHeight100();
        // Only visibility comes from the component config. Width and height always fill the
        // parent.
        setVisible(component.isVisible());

    }

    private void createComponents() {
        // The "config" property names the DetailsPanel configuration; it is passed together with
        // this component's eventIdentifier.
        String configName = component.getPropertyValueCaseInsensitive("config");
        detailsPanel = new DetailsPanel(configName,eventIdentifier,false);
        detailsPanel.setWidth100();
        detailsPanel.setHeight100();
        addChild(detailsPanel);

    }

    /**
     * Gets the current value of this object.
     *
     * @return null - This component has no value
     */
    @Override
    public String getValue() {
        return null;
    }

    /**
     * Ignored, because the panel has no value to set.
     */
    @Override
    public void setValue(String value) {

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

    @Override
    public void setValueAtStartup() {
    }

    /**
     * Gets the list of current values of this object.
     *
     * @return null - There are no current values
     */
    @Override
    public List<ListGridRecord> getValues() {
        return null;
    }

    /**
     * This method returns the actual GUI components without the visual
     * components as the drop down arrow for example the possibility to add or remove items.
     * e.g. in case you want a ComboBox returns the ComboBoxItem. Or you want a Button the method returns an IButton with click events, but without size, position etc.
     */
    @Override
    public Object getRawGuiComponent() {
        return detailsPanel;
    }

    public Component getComponent() {
        return component;
    }

    public void setComponent(Component component) {
        this.component = component;
    }
}
