/*
 * Empty form that stretches to fill its parent; ChangeValueWindow places it above its OK and
 * Cancel buttons.
 */
package com.velvilia.content.client.components.parametersofdocuments.changevaluedialog;

import com.smartgwt.client.widgets.form.DynamicForm;

public class ChangeValueForm extends DynamicForm {

    public ChangeValueForm() {
        setProperties();
    }

    private void setProperties() {
        setWidth100();
        setHeight100();
        setBackgroundColor("red");
    }

}
