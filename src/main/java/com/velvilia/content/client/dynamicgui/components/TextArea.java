package com.velvilia.content.client.dynamicgui.components;

import com.velvilia.content.client.utils.Optional;
import com.velvilia.content.shared.dynamicgui.Component;
import com.velvilia.content.shared.dynamicgui.Values;
import com.smartgwt.client.widgets.form.DynamicForm;
import com.smartgwt.client.widgets.form.fields.TextAreaItem;
import com.smartgwt.client.widgets.form.fields.events.ChangedEvent;
import com.smartgwt.client.widgets.form.fields.events.ChangedHandler;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import java.util.Collections;
import java.util.List;

/**
 * The TextArea component.
 */
public class TextArea extends AbstractDynamicGuiComponent implements EditableGuiComponent {
    /**
     * Pixels per text row, used when no height is given. For example, 5 rows give "70".
     */
    private static final int ROW_HEIGHT = 14;
    /**
     * Pixels per text column, used when no width is given. For example, 40 columns give "360".
     */
    private static final int COLUMN_WIDTH = 9;
    /**
     * Fallback in pixels for both width and height when the column or row count is not a number.
     */
    private static final String DEFAULT_WIDTH = "100";
    /**
     * The textarea item component.
     */
    private TextAreaItem textAreaItem;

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
     * The constructor. Creates a textarea component with the data from the representing component.
     * 
     * @param component
     *            The textarea component which provides the data.
     * @param eventIdentifier
     *            The identifier for the event bus.
     * @param createWithForm
     *            Indicates if the component is created with a form.
     */
    public TextArea(final Component component, final String eventIdentifier, final boolean createWithForm) {
        this(component, eventIdentifier, createWithForm, null);
    }

    /**
     * The constructor. Creates a textarea component with the data from the representing component.
     * 
     * @param component
     *            The textarea component which provides the data.
     * @param eventIdentifier
     *            The identifier for the event bus.
     * @param createWithForm
     *            Indicates if the component is created with a form.
     * @param parentForm
     *            The parent form.
     */
    public TextArea(final Component component, final String eventIdentifier, final boolean createWithForm,
            final DynamicForm parentForm) {
        // Fields are assigned before createComponents, which reads all of them.
        this.parentForm = parentForm;
        this.component = component;
        this.eventIdentifier = eventIdentifier;
        createComponents(createWithForm);
    }

    /**
     * Create all needed components.
     * 
     * @param createWithForm
     *            Indicates if the component is created with a form.
     */
    private void createComponents(final boolean createWithForm) {
        textAreaItem = new TextAreaItem();
        textAreaItem.setTitle(component.getLabel());
        textAreaItem.setWidth(calculateWidth());
        textAreaItem.setHeight(calculateHeight());
        textAreaItem.setCellStyle("_debug_style_name_" + component.getIdentifier()
                + " " + "dynamicGuiTextarea");
        // Read-only when the component is not editable or the user lacks update rights. Either one
        // is enough.
        if (!component.isEditable() || !component.isCanUpdate()) {
            textAreaItem.setAttribute("readOnly", true);
        }
        if (!component.isVisible()) {
            textAreaItem.setVisible(false);
        }

        // Titles above the field shift the component 10 pixels from the left.
        if (component.getTitleOrientation().equals("top")) {
            setLeft(10);
        }

        // The startup value reaches the wizard value through setValue, not through the changed
        // handler added below.
        setValueAtStartup();

        createFormAndSetValidatorForComponent(textAreaItem, component, this, createWithForm, parentForm);

        if (parentForm != null) {
            // The parent form is stretched to full height so the text area's height is not
            // clipped.
            parentForm.setHeight100();
        }

        textAreaItem.addChangedHandler(new ChangedHandler() {

            @Override
            public void onChanged(final ChangedEvent event) {
                String textAreaValue = ((String) event.getValue());
                // A cleared text area is stored as an empty string, never as null.
                component.setWizardValue(Optional.emptyIfNull(textAreaValue));
            }
        });

    }

    /**
     * Returns the calculated width for the textarea
     * 
     * @return calculated width
     */
    private String calculateWidth() {
        String result = component.getWidth();
        // An explicit width wins. A null or blank width falls back to columns times COLUMN_WIDTH.
        if (result == null || result.trim().isEmpty()) {
            try {
                // A null or non-numeric column count throws NumberFormatException and ends in
                // DEFAULT_WIDTH.
                result = Integer.valueOf(Integer.parseInt(component.getColumns()) * COLUMN_WIDTH).toString();
            } catch (NumberFormatException ex) {
                result = DEFAULT_WIDTH;
            }
        }
        return result;
    }

    /**
     * Returns the calculated height for the textarea
     * 
     * @return calculated height
     */
    private String calculateHeight() {
        String result = component.getHeight();
        if (result == null || result.trim().isEmpty()) {
            try {
                // Rows times ROW_HEIGHT. A null or non-numeric row count falls back to "100".
                result = Integer.valueOf(Integer.parseInt(component.getRows()) * ROW_HEIGHT).toString();
            } catch (NumberFormatException ex) {
                result = DEFAULT_WIDTH;
            }
        }
        return result;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getValue() {
        String textAreaValue = textAreaItem.getValueAsString();
        // Never returns null. An empty item yields an empty string.
        return Optional.emptyIfNull(textAreaValue);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setValue(final String value) {
        textAreaItem.setValue(value);
        // Unlike the changed handler, the value is passed to the wizard value as given, including
        // null.
        component.setWizardValue(value);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getDynamicHeight() {
        return textAreaItem.getHeight();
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

    /**
     * {@inheritDoc}
     */
    @Override
    public void setValueAtStartup() {
        Values value = component.getValue();
        if (value != null) {
            String text = value.getValue();
            if (!Optional.isNullOrEmpty(text)) {
                // Record-style values register a grid selection listener instead of being shown as
                // text.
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
    public List<ListGridRecord> getValues() {
        // not needed
        return Collections.emptyList();
    }

    @Override
    public Object getRawGuiComponent() {
        return textAreaItem;
    }

    @Override
    public Component getComponent() {
        return component;
    }

}
