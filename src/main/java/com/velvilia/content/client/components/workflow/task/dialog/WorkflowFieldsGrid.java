/*
 * Defines the two columns of the workflow grid: a name column and an id column fixed at 80 pixels,
 * each titled from the translations service.
 */
package com.velvilia.content.client.components.workflow.task.dialog;

import com.velvilia.content.client.services.Services;
import com.velvilia.content.shared.fieldscontroller.FieldsController;
import com.smartgwt.client.widgets.tree.TreeGridField;

public class WorkflowFieldsGrid implements FieldsController {
	
	private static final int WIDTH_FIELD_ID_80 = 80;

	@Override
	public TreeGridField[] createFields() {
		// The order of the array is the column order: name first, then id.
		TreeGridField nameField = createNameField();
		TreeGridField idFields = createIdField();
		TreeGridField[] result= {nameField, idFields };
		return result;
	}
	
	private TreeGridField createNameField() {
		TreeGridField result = new TreeGridField("name", Services.getTranslations().name());
		return result;
	}
	
	private TreeGridField createIdField() {
		TreeGridField result = new TreeGridField("id", Services.getTranslations().id(), WIDTH_FIELD_ID_80);
		return result;
	}
}
