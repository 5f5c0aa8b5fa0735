package com.velvilia.content.client.dynamicgui.components;

import com.velvilia.content.client.components.basecomponents.textitem.CustomTextItem;
import com.velvilia.content.client.utils.Optional;
import com.velvilia.content.shared.dynamicgui.Component;
import com.velvilia.content.shared.dynamicgui.Property;
import com.velvilia.content.shared.dynamicgui.Values;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.widgets.form.DynamicForm;
import com.smartgwt.client.widgets.form.fields.TextItem;
import com.smartgwt.client.widgets.form.fields.events.ChangedEvent;
import com.smartgwt.client.widgets.form.fields.events.ChangedHandler;
import com.smartgwt.client.widgets.form.fields.events.ClickEvent;
import com.smartgwt.client.widgets.form.fields.events.ClickHandler;

import java.util.List;

/**
 * The TextField component.
 */
public class TextField extends AbstractDynamicGuiComponent implements EditableGuiComponent {
    /**
     * The textitem component.
     */
    private TextItem textItem;

    /**
     * The representing component.
     */
    private Component component;

    /**
     * The eventidentifier for the event bus.
     */
    private String eventIdentifier;

    /**
     * Null when the three-argument constructor is used.
     */
    private final DynamicForm parentForm;

    /**
     * The constructor. Creates a textfield component with the data from the representing component.
     * 
     * @param component
     *            The textfield component which provides the data.
     * @param eventIdentifier
     *            The identifier for the event bus.
     * @param createWithForm
     *            Indicates if the component is created with a form.
     */
    public TextField(final Component component, final String eventIdentifier, final boolean createWithForm) {
        this(component, eventIdentifier, createWithForm, null);
    }

    /**
     * The constructor. Creates a textfield component with the data from the representing component.
     * 
     * @param component
     *            The textfield component which provides the data.
     * @param eventIdentifier
     *            The identifier for the event bus.
     * @param createWithForm
     *            Indicates if the component is created with a form.
     * @param parentForm
     *            The parent form.
     */
    public TextField(final Component component, final String eventIdentifier, final boolean createWithForm,
            final DynamicForm parentForm) {
        this.parentForm = parentForm;
        this.component = component;
        this.eventIdentifier = eventIdentifier;
        // createComponents must run first, because the listener is attached to the textItem it
        // creates.
        createComponents(createWithForm);
        // The handler is added after setValueAtStartup, so the startup value is written to the
        // wizard value only through setValue.
        addEventListeners();
    }

    /**
     * Add all needed event listeners.
     */
    private void addEventListeners() {
        textItem.addChangedHandler(new ChangedHandler() {

            @Override
            public void onChanged(final ChangedEvent event) {
                String value = ((String) event.getValue());
                // A cleared field is stored as an empty string, never as null.
                component.setWizardValue(Optional.emptyIfNull(value));
            }
        });
    }

    /**
     * Create all needed components.
     * 
     * @param createWithForm
     *            Indicates if the component is created with a form.
     */
    private void createComponents(final boolean createWithForm) {
        textItem = CustomTextItem.createTextItem(component.getIdentifier());
        textItem.setTitle(component.getLabel());
        // "*" lets the item take the remaining width of its form.
        textItem.setWidth("*");
        textItem.setCellStyle("_debug_style_name_" + component.getIdentifier()
                + " " + "dynamicGuiTextfield");
        // focus the item programmatically when it is clicked
        textItem.addClickHandler(new ClickHandler() {

            @Override
            public void onClick(final ClickEvent event) {
                textItem.focusInItem();
            }
        });

        // Read-only when the component is not editable or the user lacks update rights.
        if (!component.isEditable() || !component.isCanUpdate()) {
            textItem.setAttribute("readOnly", true);
        }
        if (!component.isVisible()) {
            textItem.setVisible(false);
        }

        if (component.getTitleOrientation().equals("top")) {
            setLeft(10);
        }

        setValueAtStartup();

        // Properties are applied after the startup value. A null list is skipped.
        List<Property> properties = component.getProperties();
        if (properties != null) {
            setProperties(properties);
        }
        // A field that is not editable but is updatable stays enabled while read-only. Without
        // update rights it is also disabled.
        textItem.setDisabled(!component.isCanUpdate());
        createFormAndSetValidatorForComponent(textItem, component, this, createWithForm, parentForm);

    }

    /**
     * Sets additional properties.
     * 
     * @param properties
     *            The additional properties.
     */
    private void setProperties(final List<Property> properties) {
        for (Property property : properties) {

            // Only "mask" and "textAlign" are recognized, by exact name. Any other property is
            // ignored.
            if (property.getName().equals("mask")) {
                textItem.setMask(property.getValue());
            } else if (property.getName().equals("textAlign")) {
                String align = property.getValue();
                // The alignment is trimmed but case-sensitive. Values other than left, center and
                // right keep the default alignment.
                if (align.trim().equals("left")) {
                    textItem.setTextAlign(Alignment.LEFT);
                } else if (align.trim().equals("center")) {
                    textItem.setTextAlign(Alignment.CENTER);
                } else if (align.trim().equals("right")) {
                    textItem.setTextAlign(Alignment.RIGHT);
                }
            }
        }

    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setValueAtStartup() {
        Values value = component.getValue();
        if (value != null) {

            // A null value is treated like an empty one, and nothing is set.
            String text = value.getValue() != null ? value.getValue() : "";
            if (!text.isEmpty()) {
                if (valueIsRecord(text)) {
                    addDynamicGridRecordSelectionChangedEvent(eventIdentifier, text);
                } else {
                    setValue(text);
                }
            }
        }

    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getValue() {
        String value = textItem.getValueAsString();
        // Never returns null. An empty item yields an empty string.
        return Optional.emptyIfNull(value);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setValue(final String value) {
        textItem.setValue(value);
        // The value is passed to the wizard value as given, including null.
        component.setWizardValue(value);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getDynamicHeight() {
        return textItem.getHeight();
    }

    /**
     * @return the eventIdentifier
     */
    public String getEventIdentifier() {
        return eventIdentifier;
    }

    /**
     * @param eventIdentifier
     *            the eventIdentifier to set
     */
    public void setEventIdentifier(final String eventIdentifier) {
        this.eventIdentifier = eventIdentifier;
    }

    @Override
    public Object getRawGuiComponent() {
        return textItem;
    }

    /**
     * Returns the text item.
     * 
     * @return the textItem
     */
    protected TextItem getTextItem() {
        return textItem;
    }

    @Override
    public Component getComponent() {
        return component;
    }

}
