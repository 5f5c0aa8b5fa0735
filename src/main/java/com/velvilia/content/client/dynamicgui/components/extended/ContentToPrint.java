/*
 * Embeds the briefing ContentToPrint widget, built from the component's dataProvider property, as
 * an editable dynamic GUI component and reports the widget's value back through the Component.
 */
package com.velvilia.content.client.dynamicgui.components.extended;

import com.velvilia.content.client.dynamicgui.components.AbstractDynamicGuiComponent;
import com.velvilia.content.client.dynamicgui.components.EditableGuiComponent;
import com.velvilia.content.shared.dynamicgui.Component;

public class ContentToPrint extends AbstractDynamicGuiComponent implements EditableGuiComponent {
    /**
     * Fully qualified because the embedded widget has the same simple name as this class.
     */
    com.velvilia.content.client.components.planning.briefing.components.contenttoprint.ContentToPrint contentComponent;
    private Component component;

    public ContentToPrint(Component component) {
        this.component = component;
        setProperties();
        createComponents();
    }

    private void setProperties() {
        // A null or empty configured width or height falls back to "100%".
        setWidth(component.getWidth() != null && !component.getWidth().isEmpty() ? component.getWidth() : "100%");
        setHeight(component.getHeight() != null && !component.getHeight().isEmpty() ? component.getHeight() : "100%");
    }

    private void createComponents() {
        contentComponent = new com.velvilia.content.client.components.planning.briefing.components.contenttoprint.ContentToPrint(component.getPropertyValueCaseInsensitive("dataProvider"));
        addChild(contentComponent);
    }

    /**
     * Gets the current value of this object.
     *
     * @return A string representation of the current value of this object.
     */
    @Override
    public String getValue() {
        return contentComponent.getValue();
    }

    @Override
    public Component getComponent() {
        // Copies the widget's current value into the wizard value on every call, so callers
        // receive the Component with its value up to date.
        component.setWizardValue(getValue());
        return component;
    }
}
