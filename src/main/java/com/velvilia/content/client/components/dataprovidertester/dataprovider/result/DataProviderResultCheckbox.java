/*
 * Shows a bold translated label beside a one-column form holding a single checkbox, laid out in a
 * 20-pixel-high row. Each change of the checkbox fires a ResultAsStringListCheckboxEvent carrying
 * the new value and this widget's identifier. A content manager with the same identifier uses that
 * event to switch between the string view and the typed view.
 */
package com.velvilia.content.client.components.dataprovidertester.dataprovider.result;

import com.velvilia.content.client.components.dataprovidertester.dataprovider.result.events.ResultAsStringListCheckboxEvent;
import com.velvilia.content.client.services.Services;
import com.smartgwt.client.widgets.Label;
import com.smartgwt.client.widgets.form.DynamicForm;
import com.smartgwt.client.widgets.form.fields.CheckboxItem;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.events.ChangedEvent;
import com.smartgwt.client.widgets.form.fields.events.ChangedHandler;
import com.smartgwt.client.widgets.layout.HLayout;

public class DataProviderResultCheckbox extends HLayout
{
	private CheckboxItem checkBoxResult;
	private DynamicForm dynamicForm;
	private Label labelResult;
	private String eventIdentifier;

	public DataProviderResultCheckbox(String eventIdentifier)
	{
		this.eventIdentifier = eventIdentifier;
		setProperties();
		createComponents();
	}

	private void setProperties()
	{
		setWidth100();
		setHeight(20);
		setMargin(10);
	}

	/**
	 * The checkbox must exist before the form is built, because createDynamicForm puts
	 * checkBoxResult into the form's fields; adding the label first and then the form sets the
	 * left-to-right order.
	 */
	private void createComponents()
	{
		createLabelResult();
		createCheckboxResult();
		createDynamicForm();
		
		addMember(labelResult);
		addMember(dynamicForm);		
	}

	private void createCheckboxResult() 
	{
		checkBoxResult = new CheckboxItem();
		checkBoxResult.setTitle(Services.getTranslations().resultAsStringList());

		checkBoxResult.addChangedHandler(new ChangedHandler(){
			public void onChanged(ChangedEvent event)
			{
				// The changed value is cast to Boolean and unboxed; a null value would throw
				// NullPointerException.
				dispatchResultAsStringEvent((Boolean) event.getValue());
			}
		});		
	}
	
	protected void dispatchResultAsStringEvent(boolean value) {
		Services.getEventBus().fireEvent(new ResultAsStringListCheckboxEvent(value,eventIdentifier));		
	}

	private void createLabelResult()
	{
		labelResult = new Label();
		labelResult.setWidth(65);
		labelResult.setHeight(20);
		labelResult.setContents("<b>"+Services.getTranslations().resultList()+"</b>");
	}

	private void createDynamicForm()
	{
		dynamicForm = new DynamicForm();
		dynamicForm.setWidth(100);
		dynamicForm.setHeight(20);
		dynamicForm.setNumCols(1);
		dynamicForm.setFields(new FormItem[] { checkBoxResult });
	}
}
