/*
 * Dynamic GUI component that wraps a TinyMceItem. It picks an editor configuration from the
 * component's "editorConfigKey" property, sizes and styles the item, and applies read-only and
 * visibility flags. It then sets the start value, attaches a validator and registers event
 * listeners. When a DynamicEntityChangedEvent arrives with a matching event identifier, the editor
 * is reconfigured for that entity type. Values written through setValue, and read through
 * getComponent, are copied into the component's wizard value, which MandatoryUtils later checks.
 */
package com.velvilia.content.client.dynamicgui.components.tinymce;

import com.velvilia.content.client.dynamicgui.components.AbstractDynamicGuiComponent;
import com.velvilia.content.client.dynamicgui.components.EditableGuiComponent;
import com.velvilia.content.client.dynamicgui.components.events.DynamicEntityChangedEvent;
import com.velvilia.content.client.dynamicgui.components.events.DynamicEntityChangedHandler;
import com.velvilia.content.client.dynamicgui.components.wizard.edithelper.WizardRecord;
import com.velvilia.content.client.dynamicgui.components.wizard.utils.WizardUtils;
import com.velvilia.content.client.services.Services;
import com.velvilia.content.client.utils.Optional;
import com.velvilia.content.shared.config.tinymce.TinyMceConfig;
import com.velvilia.content.shared.constants.ConstantsLib;
import com.velvilia.content.shared.dynamicgui.Component;
import com.velvilia.content.shared.dynamicgui.Property;
import com.velvilia.content.shared.dynamicgui.Values;
import com.smartgwt.client.data.Record;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.widgets.form.DynamicForm;

import java.util.List;

public class TinyMceUIKitComponent extends AbstractDynamicGuiComponent
        implements EditableGuiComponent {
    /**
     * Subtracted from the item height to get the editor height: 400 gives an editor of 280.
     */
    private static final int TINY_MCE_OFFSET = 120;
    /**
     * Used both as the fallback height and as the minimum height.
     */
    private static final Integer DEFAULT_HEIGHT = 300;
    private TinyMceItem tinyMceItem;
    private Component component;
    private String eventIdentifier;
    private final DynamicForm parentForm;
    private TinyMceConfig editorConfig;

    public TinyMceUIKitComponent(Component component, String eventIdentifier,
            DynamicForm parentForm) {
        this.parentForm = parentForm;
        this.component = component;
        this.eventIdentifier = eventIdentifier;
        // Must run before createComponents, because the TinyMceItem constructor reads
        // editorConfig.
        getEditorConfig();
        createComponents();
    }

    private void addEventsListeners() {
        // In EDIT mode the record-selection handler is registered with the component's initial
        // value, or "" when it has none.
        if (WizardUtils.getOperation() == ConstantsLib.Operation.EDIT) {
            addDynamicGridRecordSelectionChangedEvent(getEventIdentifier(),
                    component.getValue() != null ? component.getValue()
                            .getValue() : "");
        }
        Services.getEventBus().addHandler(DynamicEntityChangedEvent.TYPE,
                new DynamicEntityChangedHandler() {

                    @Override
                    public void onDynamicEntityChangedEvent(
                            DynamicEntityChangedEvent event) {
                        TinyMceUIKitComponent.this.onDynamicEntityChanged(event);
                    }
                });
    }

    private void onDynamicEntityChanged(DynamicEntityChangedEvent event) {
        // Handles the event only when both identifiers are equal, including when both are null.
        if (eventIdentifier == null ? event.getEventIdentifier() == null
                : eventIdentifier.equals(event.getEventIdentifier())) {
            String entityType = getEntityType(event);
            editorConfig = getEditorConfig(entityType);
            updateTinyMCEEditor(editorConfig);
        }
    }

    private void updateTinyMCEEditor(TinyMceConfig editorConfig) {
        tinyMceItem.getTinyMceEditor().change(editorConfig);
    }

    private TinyMceConfig getEditorConfig(String entityType) {
        return ConstantsLib.getApplicationData().getTinyMceConfig()
                .getConfiguration(entityType);
    }

    private String getEntityType(DynamicEntityChangedEvent event) {
        String entityType = event.getEntityType();
        // An empty entity type falls back to the "default" configuration.
        if (event.getEntityType().isEmpty()) {
            entityType = "default";
        }
        return entityType;
    }

    private void getEditorConfig() {
        String key = component.getPropertyValueCaseInsensitive("editorConfigKey");
        // A missing or empty key also selects "default".
        if ((key == null) || key.isEmpty()) {
            key = "default";
        }
        editorConfig = getEditorConfig(key);
    }

    private void createComponents() {
        // Example: "450px" gives an item of 450 and an editor of 330.
        Integer cmpHeight = getHeight(component.getHeight());
        tinyMceItem = new TinyMceItem(editorConfig, component.getLabel(),
                "100%", cmpHeight.toString(),
                Integer.valueOf(cmpHeight - TINY_MCE_OFFSET).toString());

        tinyMceItem.setWidth("*");

        tinyMceItem.setHeight(cmpHeight);

        tinyMceItem.setCellStyle("_debug_style_name_" + component.getIdentifier());

        // Lacking either the editable flag or the update right makes the item read-only and
        // disabled.
        if (!component.isEditable() || !component.isCanUpdate()) {
            // Set readOnly...
            tinyMceItem.setAttribute("readOnly", true);
            tinyMceItem.setDisabled(true);
        }
        if (!component.isVisible()) {
            tinyMceItem.setVisible(false);
        }
        if (component.getTitleOrientation().equals("top")) {
            setLeft(10);
        }
        // Runs after tinyMceItem exists, because setValue writes into its editor.
        setValueAtStartup();
        List<Property> properties = component.getProperties();
        if (properties != null) {
            setProperties(properties);
        }
        createFormAndSetValidatorForComponent(tinyMceItem, component, this,
                false, parentForm);
        addEventsListeners();
    }
    
    private int getHeight(String height) {
        // Strips "px" and keeps the result only when it exceeds 300: null, "200px" and the
        // unparsable "50%" all give 300, while "500" gives 500.
        if (height == null) {
            return DEFAULT_HEIGHT;
        }
        int result = DEFAULT_HEIGHT;

        try {
            Integer heightOfComponent = Integer.parseInt(height.replace(
                    "px", ""));
            if (heightOfComponent > DEFAULT_HEIGHT) {
                result = heightOfComponent;
            }
        } catch (NumberFormatException ex) {
        }

        return result;
    }

    private void setProperties(List<Property> properties) {
        // Only "textAlign" is handled; unknown alignments and other properties are ignored.
        for (Property property : properties) {
            if (property.getName().equals("textAlign")) {
                String align = property.getValue();
                if (align.trim().equals("left")) {
                    tinyMceItem.setTextAlign(Alignment.LEFT);
                } else if (align.trim().equals("center")) {
                    tinyMceItem.setTextAlign(Alignment.CENTER);
                } else if (align.trim().equals("right")) {
                    tinyMceItem.setTextAlign(Alignment.RIGHT);
                }

            }
        }
    }

    @Override
    public void setValueAtStartup() {
        // Outside EDIT, non-empty text is applied unless it starts with "{Record." or ends with
        // "}". So "{Record.title}" is skipped, and so is "abc}".
        if (WizardUtils.getOperation() != ConstantsLib.Operation.EDIT) {
            Values value = component.getValue();
            if (value != null) {
                String text = value.getValue() != null ? value.getValue()
                        : "";
                if (!text.isEmpty() && !text.startsWith("{Record.")
                        && !text.endsWith("}")) {
                    setValue(text);
                    component.setWizardValue(text);
                }
            }
        }
    }

    @Override
    public String getValue() {
        String tinyMCEValue = tinyMceItem.getValueAsString();
        // A null editor value becomes "".
        return Optional.emptyIfNull(tinyMCEValue);
    }

    @Override
    public void setValue(String value) {
        tinyMceItem.setValueToEditor(value);
        // Keeps the wizard value in step with the editor, so the mandatory checks see the same
        // text.
        component.setWizardValue(value);
    }

    @Override
    public int getDynamicHeight() {
        return tinyMceItem.getHeight();
    }

    public String getEventIdentifier() {
        return eventIdentifier;
    }

    public void setEventIdentifier(String eventIdentifier) {
        this.eventIdentifier = eventIdentifier;
    }

    @Override
    public Object getRawGuiComponent() {
        return tinyMceItem;
    }

    @Override
    public Component getComponent() {
        // Refreshes the wizard value from the editor first, so callers always get the current
        // text.
        component.setWizardValue(getValue());
        return component;
    }

    @Override
    public void setRecordValue(Record record) {
        // Only a WizardRecord with an input map is used; its "textValue" entry replaces the editor
        // content unless it is empty.
        if (record instanceof WizardRecord) {
            WizardRecord wizardRecord = (WizardRecord) record;
            if (wizardRecord.getInputMap() != null) {
                String textValue = (String) wizardRecord.getInputMap().get("textValue");
                if (!textValue.isEmpty()) {
                    setValue(textValue);
                }
            }
        }
    }
}
