package com.velvilia.content.shared.editors;

import com.velvilia.content.client.utils.Optional;
import com.velvilia.content.shared.dynamicgui.Value;
import com.velvilia.content.shared.dynamicgui.Values;

import java.io.Serializable;
import java.util.Iterator;

/**
 * used to describe an editor displayed in the gui to allow user a specific
 * editing
 */
public class Editor implements Serializable {

    /**
     * The set of editor kinds a config can name. Adding a constant changes the ordinal() of any
     * that follow it.
     */
    public static enum EditorType {
        COMBOBOX, TEXTFIELD, CHECKBOX, TEXTAREA
    }

    private static final long serialVersionUID = 1L;

    /** the editors type */
    private EditorType type;

    /** the entity to edit */
    private String entity;

    /** the "key" for the entity (just for unique-ness in DOM) */
    private String key;

    /** the values of the editor */
    private Values values;

    /** the validation expression to use */
    private String validationExpression;

    /** the error message to display on validation error */
    private String validationErrorMessage;

    /** indicates if the value should be validated if empty */
    private boolean validateIfEmpty;

    public EditorType getType() {
        return type;
    }

    public void setType(EditorType type) {
        this.type = type;
    }

    public String getEntity() {
        return entity;
    }

    public void setEntity(String entity) {
        this.entity = entity;
    }

    public String getValidationExpression() {
        return validationExpression;
    }

    public void setValidationExpression(String validationExpression) {
        this.validationExpression = validationExpression;
    }

    public Values getValues() {
        return values;
    }

    public void setValues(Values values) {
        this.values = values;
    }

    public boolean isValidateIfEmpty() {
        return validateIfEmpty;
    }

    public void setValidateIfEmpty(boolean validateIfEmpty) {
        this.validateIfEmpty = validateIfEmpty;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValidationErrorMessage() {
        return validationErrorMessage;
    }

    public void setValidationErrorMessage(String validationErrorMessage) {
        this.validationErrorMessage = validationErrorMessage;
    }

    /**
     * returns the translation for the given value; if not existing the given
     * value is returned
     */
    public String getTranslatedValueForComboValue(String value) {
        // If nothing matches, or there are no values, the input is returned unchanged.
        String result = value;
        // Expects values to be set. value must be non-null whenever the list has entries, because
        // equals is called on it.
        if (!Optional.isNullOrEmpty(values.getValues())) {
            Iterator iterator = values.getValues().iterator();
            while (iterator.hasNext()) {
                Value val = (Value) iterator.next();
                // Exact, case-sensitive match. The first matching entry wins, and later duplicates
                // are ignored.
                if (value.equals(val.getValue())) {
                    result = val.getTranslation();
                    break;
                }
            }
        }
        return result;
    }

}
