/*
 * Wraps one form item in a DynamicForm that fills this canvas. The editable flag picks the item:
 * true gives a ComboBoxItem that accepts typed input, false gives a SelectItem limited to its
 * list. The title is applied only after the item exists.
 */
package com.velvilia.pubserver.gui.client.test.sdk.components.combobox;

import com.smartgwt.client.widgets.Canvas;
import com.smartgwt.client.widgets.form.DynamicForm;
import com.smartgwt.client.widgets.form.fields.ComboBoxItem;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.SelectItem;

public class ComboBox extends Canvas {
	private DynamicForm dynamicForm = null;
	private FormItem combo = null;

	/**
	 * combo is assigned only inside createCombo, so setting the title before createComponents
	 * would throw a NullPointerException.
	 */
	public ComboBox(String title, boolean editable) {
		createComponents(editable);
		combo.setTitle(title);
	}

	private void createComponents(boolean editable) {
		createForm();
		createCombo(editable);
	}

	private void createForm() {
		dynamicForm = new DynamicForm();
		dynamicForm.setWidth100();
		dynamicForm.setHeight100();
		addChild(dynamicForm);
	}

	private void createCombo(boolean editable) {
		if (editable) {
			combo = new ComboBoxItem();

		} else {
			combo = new SelectItem();
		}
		dynamicForm.setItems(combo);
	}

}
