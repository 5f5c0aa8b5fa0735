/* Stand-in (not the product's code): the editor of one entity/key. */
package com.werkii.planning.ejb.config;

public class Editor {

    private String entity;
    private String key;
    private String type;
    private boolean validateIfEmpty;
    private String validationExpression;
    private String validationErrorMessage;
    private com.werkii.planning.ejb.gui.Values values;

    public String getEntity() {
        return entity;
    }

    public void setEntity(String entity) {
        this.entity = entity;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isValidateIfEmpty() {
        return validateIfEmpty;
    }

    public void setValidateIfEmpty(boolean validateIfEmpty) {
        this.validateIfEmpty = validateIfEmpty;
    }

    public String getValidationExpression() {
        return validationExpression;
    }

    public void setValidationExpression(String validationExpression) {
        this.validationExpression = validationExpression;
    }

    public String getValidationErrorMessage() {
        return validationErrorMessage;
    }

    public void setValidationErrorMessage(String validationErrorMessage) {
        this.validationErrorMessage = validationErrorMessage;
    }

    public com.werkii.planning.ejb.gui.Values getValues() {
        return values;
    }

    public void setValues(com.werkii.planning.ejb.gui.Values values) {
        this.values = values;
    }
}
