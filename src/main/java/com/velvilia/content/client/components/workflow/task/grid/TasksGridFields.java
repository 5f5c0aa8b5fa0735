/*
 * Builds the column definitions for the tasks grid. Each field is named after an attribute that
 * TasksModel stores, so the cells read record attributes directly. createFields gives nine columns
 * with status first; createFields_small gives five, ending with status. The status column shows an
 * icon instead of text, with an image path built from the record's status color.
 */
package com.velvilia.content.client.components.workflow.task.grid;

import com.velvilia.content.client.services.Services;
import com.velvilia.content.shared.constants.ConstantsLib;
import com.velvilia.content.shared.fieldscontroller.FieldsController;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.types.ListGridFieldType;
import com.smartgwt.client.widgets.grid.CellFormatter;
import com.smartgwt.client.widgets.grid.ListGridRecord;
import com.smartgwt.client.widgets.tree.TreeGridField;

/**
 * Class with metadata for task's grid
 * 
 */
public class TasksGridFields implements FieldsController {

	/**
	 * Titles come from the translations at the moment the fields are created.
	 */
	@Override
	public TreeGridField[] createFields() {
		
		TreeGridField publication = createPublicationField();
		TreeGridField rootPublication = createRootPublicationField();
		TreeGridField taskName = createTaskNameField();
		TreeGridField processName = createProcessName();
		TreeGridField status = createStatusField();
		TreeGridField object = createObjectField();
		TreeGridField startDate = createStartDateField();
		TreeGridField endDate = createEndDateField();
		TreeGridField finished = createFinishedField();

		
		TreeGridField[] result = {
				status, 
				publication, 
				rootPublication,
				taskName,
				processName,				
				object,
				startDate,
				endDate, 
				finished
		};
		
		return result;
	}

	
	
	// reduced field set
	public TreeGridField[] createFields_small() {
		TreeGridField taskName = createTaskNameField();
		TreeGridField status = createStatusField();
		TreeGridField startDate = createStartDateField();
		TreeGridField endDate = createEndDateField();
		TreeGridField finished = createFinishedField();
		
		TreeGridField[] result =
		{
				taskName, 
				startDate,
				endDate, 
				finished,
				status  
		};
		
		return result;
	}
	
	
	
	
	
	private TreeGridField createPublicationField() {
		TreeGridField result = new TreeGridField(
				"publication", Services.getTranslations().publication(), 130);

		return result;
	}

	private TreeGridField createRootPublicationField() {	
		TreeGridField result = new TreeGridField(
				"rootPublication", Services.getTranslations().rootPublication(), 130);
		
		return result;
	}
	
	private TreeGridField createTaskNameField() {		
		TreeGridField result = new TreeGridField("taskName", Services.getTranslations().taskName());
		result.setAttribute("minWidth", 145);
		result.setWidth(145); // SmartGWT 2.5's grids know no field minWidth: the name column would shrink to nothing
		
		return result;
	}
	
	
	private TreeGridField createProcessName() {
		TreeGridField result = new TreeGridField("processName", Services.getTranslations().workflowDefinition(), 145);
		
		return result;
	}
	
	private TreeGridField createStatusField() {	
		// A narrow, centered image column with a blank title, so the header shows no text.
		TreeGridField result = new TreeGridField("status", 30);
		result.setAlign(Alignment.CENTER);
		result.setType(ListGridFieldType.IMAGE);
		result.setTitle(" ");
		
		
		result.setCellFormatter(new CellFormatter() {
			@Override
			public String format(Object value, ListGridRecord record, int rowNum, int colNum) {
				
				// The cast needs the grid to hold TasksModel records; the value passed in is not
				// used. A color of "green" gives GLOBALS_SERVLET_URL + "images/green.png", shown
				// at 16×16 pixels.
				TasksModel model = (TasksModel) record;
				String color = model.getStatusColor();
				String iconName = TasksGridFields.this.getStatusIcon(color);
				return "<img style=\"position:relative; top:2px;\" src=\"" + iconName + "\" width=\"16\" height=\"16\" /> ";
			}
		});
		
		return result;
	}
	
	
	private String getStatusIcon(String color) {
		String result = ConstantsLib.GLOBALS_SERVLET_URL + "images/" + color + ".png";
		return result;
	}
	
	private TreeGridField createObjectField() {		
		TreeGridField result = new TreeGridField("object", Services.getTranslations().object(), 100);	
		
		return result;
	}
	
	private TreeGridField createStartDateField() {
		TreeGridField result = new TreeGridField("startDate", Services.getTranslations().startDate(), 110);
		
		return result;
	}
	
	private TreeGridField createEndDateField() {	
		TreeGridField result = new TreeGridField("endDate", Services.getTranslations().endDate(), 110);
		
		return result;
	}
	
	
	private TreeGridField createFinishedField() {	
		// The field name matches the "finishedDate" attribute that TasksModel sets, not the column
		// title.
		TreeGridField result = new TreeGridField("finishedDate", Services.getTranslations().finished(), 110);
		
		return result;
	}
	
	

}
