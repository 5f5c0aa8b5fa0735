/*
 * Canvas that shows an error message in a read-only text area filling a one-column form; setText
 * can replace the text later.
 */
package com.velvilia.content.client.components.errorhandling;

import com.velvilia.content.client.utils.DynamicFormsUtils;
import com.smartgwt.client.widgets.Canvas;
import com.smartgwt.client.widgets.form.DynamicForm;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.TextAreaItem;

public class ErrorsMessageComponent extends Canvas{
	
	private String message;
	private TextAreaItem textArea;
	
	public ErrorsMessageComponent(String message){
		this.message = message;
		setProperties();
		createComponents();
	}
	
	/**
	 * Starts with an empty message, for callers that fill it in later through setText.
	 */
	public ErrorsMessageComponent(){
		this.message = "";
		setProperties();
		createComponents();
	}
	
	private void setProperties() {
    	setWidth100();
    	setHeight100();
	}
	
	private void createComponents() {
		DynamicForm form = new DynamicForm();
		form.setWidth("99%");
		form.setHeight("99%");
		form.setNumCols(1);
		form.setColWidths(new Object[]{"*"});
		form.setLeft(4);

		textArea = DynamicFormsUtils.createTextArea(message, false, null, "", "*", "*");

		// Set as a raw widget attribute, marking the text area read-only so the message cannot be
		// edited.
		textArea.setAttribute("readOnly", true);

		form.setItems(new FormItem[]{textArea});
		addChild(form);
	}

	public void setText(String text) {
		textArea.setValue(text);
	}
	
}
