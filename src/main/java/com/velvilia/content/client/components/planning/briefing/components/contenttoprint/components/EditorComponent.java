/*
 * A sized canvas that holds a one-column form with a single text area titled with the given label.
 * The text area is marked read-only when canEdit is false. getValue and setValueToEditor read and
 * write its text.
 */
package com.velvilia.content.client.components.planning.briefing.components.contenttoprint.components;

import com.velvilia.content.client.utils.DynamicFormsUtils;
import com.smartgwt.client.types.TitleOrientation;
import com.smartgwt.client.widgets.Canvas;
import com.smartgwt.client.widgets.form.DynamicForm;
import com.smartgwt.client.widgets.form.fields.TextAreaItem;

/**
 * The Class EditorComponent.
 */
@SuppressWarnings("javadoc")
public class EditorComponent extends Canvas {

    /**
     * The title shown above the text area. It is read once, while the components are created.
     */
    private String label;

    /**
     * Decides whether the text area accepts input. It is read once, in createComponents.
     */
    private boolean canEdit;

    private TextAreaItem editor;

    /**
     * Instantiates a new editor component.
     *
     * @param label
     *         the label
     * @param canEdit
     *         the can edit
     */
    public EditorComponent(final String label, final boolean canEdit) {
        this.label = label;
        this.canEdit = canEdit;
        // Both fields must already be assigned here, because createComponents reads label and
        // canEdit.
        setProperties();
        createComponents();
    }

    private void setProperties() {
        setWidth100();
        setHeight100();
    }

    private void createComponents() {
        DynamicForm form = DynamicFormsUtils.createForm("100%", "100%", 1, "*");
        // Clears the suffix that the form would otherwise add after item titles, so only the label
        // is shown.
        form.setTitleSuffix("");
        editor = DynamicFormsUtils.createTextArea("", true, TitleOrientation.TOP, label, "100%", "100%");
        // The read-only flag is the inverse of canEdit. For example, false yields a read-only text
        // area.
        editor.setAttribute("readOnly", !canEdit);
        form.setItems(editor);
        addChild(form);
    }

    /**
     * Gets the value.
     *
     * @return the value
     */
    public String getValue() {
        // Returns the current text of the area as a string, whether the user typed it or
        // setValueToEditor put it there.
        return editor.getValueAsString();
    }

    public void setValueToEditor(final String value) {
        // Replaces the whole text of the area with the given value.
        editor.setValue(value);
    }
}
