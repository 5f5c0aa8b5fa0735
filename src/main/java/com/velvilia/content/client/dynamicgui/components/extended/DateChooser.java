/*
 * Wraps a SmartGWT DateItem as a dynamic GUI component and mirrors the chosen date into the
 * Component's wizard value. The constructor builds the item and hands it, with the form options,
 * to the inherited createFormAndSetValidatorForComponent, then sets a validator on the field. A
 * changed handler and setValueAsObject keep the wizard value in step with the item. getValue
 * renders the date with Date.toString, and setValueAtStartup preloads the current date.
 */
package com.velvilia.content.client.dynamicgui.components.extended;

import com.velvilia.content.client.dynamicgui.components.AbstractDynamicGuiComponent;
import com.velvilia.content.client.dynamicgui.components.EditableGuiComponent;
import com.velvilia.content.client.dynamicgui.components.HasObjectValue;
import com.velvilia.content.client.utils.Optional;
import com.velvilia.content.shared.dynamicgui.Component;
import com.smartgwt.client.widgets.form.DynamicForm;
import com.smartgwt.client.widgets.form.fields.DateItem;
import com.smartgwt.client.widgets.form.fields.events.ChangedEvent;
import com.smartgwt.client.widgets.form.fields.events.ChangedHandler;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import java.util.Collections;
import java.util.Date;
import java.util.List;

public class DateChooser extends AbstractDynamicGuiComponent implements HasObjectValue, EditableGuiComponent {

    private Component component;
    private String eventIdentifier;

    private DateItem dateItem;


    /**
     * component must be assigned before createComponents reads it, and dateItem must exist before
     * setValidatorForField uses it.
     */
    public DateChooser(Component component, String eventIdentifier, Boolean createWithForm, DynamicForm parentForm) {
        this.component = component;
        setEventIdentifier(eventIdentifier);
        createComponents(createWithForm, parentForm);
        setValidatorForField();
    }

    private void createComponents(Boolean createWithForm, DynamicForm parentForm) {
        setVisible(component.isVisible());
        createDateItem();
        createFormAndSetValidatorForComponent(dateItem, component, this, createWithForm, parentForm);
    }

    private void createDateItem() {
        dateItem = new DateItem();
        dateItem.setTitle(component.getLabel());
        dateItem.setUseTextField(true);
        dateItem.setWidth("*");
        dateItem.addChangedHandler(new ChangedHandler() {
            @Override
            public void onChanged(ChangedEvent event) {
                // A parsed Date goes through setValueAsObject, which updates the item and the
                // wizard value together. Any other value is cast to String and passed through
                // Optional.emptyIfNull into the wizard value.
                if (event.getValue() instanceof Date) {
                    setValueAsObject(event.getValue());
                } else {
                    component.setWizardValue(getEventValue(event));
                }
            }

            private String getEventValue(ChangedEvent event) {
                String eventValue = (String) event.getValue();
                return Optional.emptyIfNull(eventValue);
            }
        });
    }

    private void setValidatorForField() {
        setValidator(dateItem, component);
    }

    @Override
    public Object getValueAsObject() {
        return dateItem.getValueAsDate();
    }

    /**
     * The argument is cast to Date, so callers must pass a Date or null.
     */
    @Override
    public void setValueAsObject(Object date) {
        Date dateToSet = (Date) date;
        dateItem.setValue(dateToSet);
        component.setWizardValue(Optional.emptyIfNull(dateToSet));
    }

    /**
     * Returns "" when no date is set; otherwise the text comes from Date.toString, the same format
     * setValueAtStartup writes.
     */
    @Override
    public String getValue() {
        String result = "";
        Date date = dateItem.getValueAsDate();
        if (date != null) {
            result = date.toString();
        }

        return result;
    }

    @Override
    public void setValue(String value) {
    }

    @Override
    public List<ListGridRecord> getValues() {
        return Collections.emptyList();
    }

    @Override
    public Object getRawGuiComponent() {
        return dateItem;
    }

    /**
     * Reports the date item's own height instead of a fixed value.
     */
    @Override
    public int getDynamicHeight() {
        return dateItem.getHeight();
    }

    @Override
    public void setValueAtStartup() {
        // The null check covers calls made before the item exists. The item gets the current
        // moment and the wizard value gets its toString text.
        if (dateItem != null) {
            Date date = new Date();
            dateItem.setValue(date);
            component.setWizardValue(date.toString());

        }
    }


    public String getEventIdentifier() {
        return eventIdentifier;
    }

    public void setEventIdentifier(String eventIdentifier) {
        this.eventIdentifier = eventIdentifier;
    }

    @Override
    public Component getComponent() {
        return component;
    }

    public void setComponent(Component component) {
        this.component = component;
    }
}
