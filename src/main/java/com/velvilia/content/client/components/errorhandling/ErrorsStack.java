/*
 * Builds a full-size vertical panel with a grid of error stack entries (module, code, message)
 * above a form holding one text area, and selecting a grid row copies that row's message into the
 * text area. The constructor stores the list, sizes the panel, builds the grid and form, and then
 * adds one record per entry. A null list leaves the grid empty. Column titles come from the
 * translations service when it is available, and otherwise from fixed keys.
 */
package com.velvilia.content.client.components.errorhandling;

import com.velvilia.content.client.services.Services;
import com.velvilia.content.client.utils.DynamicFormsUtils;
import com.velvilia.content.client.utils.ListGridUtils;
import com.velvilia.content.shared.exceptions.ErrorStackInfo;
import com.smartgwt.client.widgets.Canvas;
import com.smartgwt.client.widgets.form.DynamicForm;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.TextAreaItem;
import com.smartgwt.client.widgets.grid.ListGrid;
import com.smartgwt.client.widgets.grid.ListGridField;
import com.smartgwt.client.widgets.grid.ListGridRecord;
import com.smartgwt.client.widgets.grid.events.SelectionUpdatedEvent;
import com.smartgwt.client.widgets.grid.events.SelectionUpdatedHandler;
import com.smartgwt.client.widgets.layout.VLayout;

import java.util.List;

/**
 * Displays error stack information from exceptions
 */
public class ErrorsStack extends VLayout {

	/**
	 * Exceptions stack to display
	 */
	private List<ErrorStackInfo> exceptionsStack;
	/**
	 * Error stack grid
	 */
	private ListGrid errorsGrid;

	/**
	 * Text area component for details information from selected grid cell
	 */
	private DynamicForm detailsForm;
	
	/**
	 * The single item of detailsForm, whose value is replaced on every selection change.
	 */
	private TextAreaItem textArea;
	

	
	/**
	 * Constructor
	 * @param exceptionsStack Exception stack
	 */
	public ErrorsStack(List<ErrorStackInfo> exceptionsStack) {
		this.exceptionsStack = exceptionsStack;
		
		setProperties();
		
		createComponents();

		// Must run after createComponents, because it adds records to errorsGrid, which only
		// exists once createErrorsGrid has run.
		loadDataToGrid();
		
	}
	/**
	 * Sets the properties
	 */
	private void setProperties() {
		setWidth100();
		setHeight100();
		
	
	}
	
	
	private void createComponents() {
		createErrorsGrid();
		
		createMessageArea();
		
		// The grid comes first and the details form sits below it.
		setMembers(new Canvas[] {
				errorsGrid,
				detailsForm
		});
	}
	private void createMessageArea() {
		detailsForm = DynamicFormsUtils.createForm("100%","60",1,new Object[]{"*"});
		textArea = DynamicFormsUtils.createTextArea("", false, null, "", "*", "*");
		detailsForm.setItems(new FormItem[]{textArea});
	}
	/**
	 * Creates errors grid that displays errors
	 */
	private void createErrorsGrid() {
		
		errorsGrid = new ListGrid();
		errorsGrid.setWidth100();
		errorsGrid.setHeight("100%");
		
		
		// When Services.getTranslations() returns null, the plain key is used as the column title,
		// so the grid can still be built without translations.
		ListGridField moduleField = ListGridUtils.createField("module", Services.getTranslations()!=null?Services.getTranslations().module():"module", true, "150");
		ListGridField codeField = ListGridUtils.createField("code", Services.getTranslations()!=null?Services.getTranslations().errorCode():"errorCode", true, "100");
		ListGridField msgField = ListGridUtils.createField("message", Services.getTranslations()!=null?Services.getTranslations().error():"error", true, "*");
	
		errorsGrid.setFields(new ListGridField [] {
				moduleField,
				codeField,
				msgField
		});
		
		// Keeps the text area in step with the grid, including when the selection is cleared.
		errorsGrid.addSelectionUpdatedHandler(new SelectionUpdatedHandler() {
			
			public void onSelectionUpdated(SelectionUpdatedEvent event) {
				onGridSelectionUpdated();
				
			}
		});
	}
	/**
	 * Displays details information from selected grid row in the text area
	 */
	private void onGridSelectionUpdated() {
		// The empty default means that deselecting every row clears the text area instead of
		// leaving the last message.
		String message="";
		if (errorsGrid.getSelectedRecord()!=null) {
			// The cast holds because loadDataToGrid only ever adds ErrorModel records.
			ErrorModel model = (ErrorModel)errorsGrid.getSelectedRecord();
			message = model.getMessage();
		}
		textArea.setValue(message);
		
	}
	/**
	 * Loads data to grid
	 */
	private void loadDataToGrid() {
		// A null stack adds no rows and leaves an empty grid.
		if (exceptionsStack!=null) {
			for (ErrorStackInfo errorStackInfo : exceptionsStack) {
				ErrorModel  model = new ErrorModel(errorStackInfo);
				errorsGrid.addData(model);
			}
		}
		
	}
	
	
	/**
	 * Error record entry
	 */
	private class ErrorModel extends ListGridRecord {
		
		/**
		 * The attribute names module, code and message match the grid field names, which is how
		 * each column finds its value in the record.
		 */
		public ErrorModel(ErrorStackInfo info) {
			super();
			setModule(info.getModule());
			setCode(info.getCode());
			setMessage(info.getMessage());
		}
		public String getMessage() {
			String result = getAttributeAsString("message");
			return result;
		}
		private void setModule(String module) {
			setAttribute("module", module);
		}
		private void setCode(int code) {
			setAttribute("code",code);
		}
		private void setMessage(String message) {
			setAttribute("message", message);
		}
	}
	
}
