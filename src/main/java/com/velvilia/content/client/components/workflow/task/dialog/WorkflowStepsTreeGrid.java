/*
 * List grid that shows workflows in the two columns from WorkflowFieldsGrid and is filled by a
 * WorkflowDataProvider started in its constructor.
 */
package com.velvilia.content.client.components.workflow.task.dialog;

import com.velvilia.content.shared.fieldscontroller.FieldsController;
import com.smartgwt.client.widgets.grid.ListGrid;
import com.smartgwt.client.widgets.tree.TreeGridField;

public class WorkflowStepsTreeGrid extends ListGrid {
	
	private FieldsController fieldsControler;
    
	public WorkflowStepsTreeGrid() {
		fieldsControler = new WorkflowFieldsGrid();
		// The provider is not kept. Its pending callback writes rows into this grid when the
		// service answers.
		new WorkflowDataProvider(this);
		setProperties();
		createFields();
    }
	
	private void setProperties() {
		setWidth100();
		setHeight100();
	}
	
	private void createFields() {
		TreeGridField[] fields = fieldsControler.createFields();
		setFields(fields);
	}
}
