package com.velvilia.content.client.components.workflow.task.dialog.tree;

import com.velvilia.content.client.services.Services;
import com.velvilia.content.shared.constants.ConstantsLib;
import com.velvilia.content.shared.fieldscontroller.FieldsController;
import com.smartgwt.client.widgets.grid.CellFormatter;
import com.smartgwt.client.widgets.grid.ListGridRecord;
import com.smartgwt.client.widgets.tree.TreeGridField;

public class WorkflowTreeFieldsController implements FieldsController {

	@Override
	public TreeGridField[] createFields() {
		TreeGridField[] result = new TreeGridField[2];

		TreeGridField labelField = createField("name", Services.getTranslations().name());
		TreeGridField idField = createIdField("todoId", Services.getTranslations().id(), 80);

		result[0] = labelField;
		result[1] = idField;

		return result;
	}
	
	private TreeGridField createIdField(String fieldName, String title, int size) {
		return new TreeGridField(fieldName, title, size);
	}
	
	private TreeGridField createField(String fieldName, String title) {
		TreeGridField field = new TreeGridField(fieldName, title);
		// Makes this the column that draws the indentation and open/close controls. Sorting is off
		// so the hierarchy keeps the order the service returned.
		field.setTreeField(true);
		field.setCanSort(false);
		field.setCellFormatter(new CellFormatter() {
			@Override
			public String format(Object value, ListGridRecord record, int rowNum, int colNum) {
				// Runs for each rendered cell and sets the record's icon attribute to the
				// publication image under the globals servlet URL before returning the text.
				String path = ConstantsLib.GLOBALS_SERVLET_URL + "images/publication.png";
	        	record.setAttribute("icon", path);
				return value.toString();
			}
		});
		return field;
	}
	
}
