/*
 * Lets a component expose several form items to add to a form.
 */
package com.velvilia.content.client.dynamicgui.components.interfaces;

import com.smartgwt.client.widgets.form.fields.FormItem;

import java.util.List;

public interface FormItemList {
    List<FormItem> getFormItems();
}
