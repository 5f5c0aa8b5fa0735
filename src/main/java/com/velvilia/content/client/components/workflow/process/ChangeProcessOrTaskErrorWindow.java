package com.velvilia.content.client.components.workflow.process;

import com.velvilia.content.client.components.basecomponents.textbutton.ICustomButton;
import com.velvilia.content.client.services.Services;
import com.velvilia.content.client.utils.ListGridUtils;
import com.velvilia.content.shared.workflow.WorkflowStatus;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.types.Overflow;
import com.smartgwt.client.widgets.Canvas;
import com.smartgwt.client.widgets.Window;
import com.smartgwt.client.widgets.events.ClickEvent;
import com.smartgwt.client.widgets.events.ClickHandler;
import com.smartgwt.client.widgets.events.CloseClickEvent;
import com.smartgwt.client.widgets.events.CloseClickHandler;
import com.smartgwt.client.widgets.grid.ListGrid;
import com.smartgwt.client.widgets.grid.ListGridField;
import com.smartgwt.client.widgets.grid.ListGridRecord;
import com.smartgwt.client.widgets.layout.HLayout;
import com.smartgwt.client.widgets.layout.VLayout;

import java.util.List;

/**
 * 
 * <!-- type -->
 * <p>
 * Window shows error on change process or task.
 * </p>
 * <!-- end -->
 * 
 */
public class ChangeProcessOrTaskErrorWindow extends Window {
	
	/**
	 * Created in createComponents; setData writes into it, so it must exist first.
	 */
	private ListGrid grid;
	
	/**
	 * Constructor
	 *
	 * @param result : workflow statuses to display
	 */
	public ChangeProcessOrTaskErrorWindow(List<WorkflowStatus> result){
		// Order matters: setData adds rows to the grid that createComponents builds.
		setProperties();
		createComponents();
		addEventListeners();
		setData(result);
	}

	/**
	 * Method set data
	 *
	 * @param result :data
	 */
	private void setData(List<WorkflowStatus> result) {
		// A null list leaves the grid empty; each status becomes one row, in list order.
		if(result != null){
			for(WorkflowStatus workflowStatus : result){
				ListGridRecord record = toListGridRecord(workflowStatus);
				grid.addData(record);
			}
		}
		
		
		
	}

	/**
	 * Method converts from workflow status to list grid record
	 *
	 * @param workflowStatus : workflow status
	 * @return : list grid record
	 */
	private ListGridRecord toListGridRecord(WorkflowStatus workflowStatus) {
		// Attribute names must match the field names in createFields, or the columns stay blank.
		ListGridRecord result = new ListGridRecord(); 
		result.setAttribute("identifier", workflowStatus.getIdentifier());
		result.setAttribute("publication", workflowStatus.getPublication());
		result.setAttribute("document", workflowStatus.getDocument());
		result.setAttribute("description", workflowStatus.getDescription());
	
		return result;
	}

	/**
	 * Method set properties
	 */
	private void setProperties() {
		setIsModal(true);
		setTitle(Services.getTranslations().newWorkflow());
		setWidth(800);
		setMinHeight(250);
		centerInPage();
		setHeight(300);
		setMinWidth(600);
		setShowMinimizeButton(false);
		setOverflow(Overflow.HIDDEN);
		setCanDragResize(true);
		setCanDragReposition(true);		
	}

	/**
	 * Method creates components
	 */
	private void createComponents() {
		ICustomButton okButton = createOkButton();
		HLayout hLayout = createHLayout(okButton);
		grid = createGrid();
		
		VLayout vLayout = createVLayout(grid, hLayout);
		addItem(vLayout);		
		
	}

	/**
	 * Method to create vertical layout with grid and horizontal layout
	 *
	 * @param grid : grid
	 * @param hLayout : hlayout
	 * @return vertical layout
	 */
	private VLayout createVLayout(ListGrid grid, HLayout hLayout) {
		VLayout vLayout = new VLayout();
		vLayout.setWidth100();
		vLayout.setHeight100();
		vLayout.setMembers(grid, hLayout);
		
		return vLayout;
	}

	/**
	 * Method to create grid
	 *
	 * @return grid
	 */
	private ListGrid createGrid() {
		ListGrid result = new ListGrid();
		result.setWidth100();
		result.setHeight100();
		
		//create fields
		ListGridField[] fields = createFields();
		
		result.setFields(fields);
		
		return result;
	}

	/**
	 *  Method to create fields
	 *
	 * @return fields
	 */
	private ListGridField[] createFields() {
		// Four columns with fixed widths of 100, 150 and 150 pixels, and "100%" for the
		// description column.
		ListGridField[] result = new ListGridField[4];
		
		result[0] = ListGridUtils.createField("identifier", Services.getTranslations().identifier(), false, "100");
		result[1] = ListGridUtils.createField("publication", Services.getTranslations().publication(), true, "150");
		result[2] = ListGridUtils.createField("document", Services.getTranslations().documentName(), true, "150");
		result[3] = ListGridUtils.createField("description", Services.getTranslations().description(), true, "100%");
		
		return result;
	}

	/**
	 * Method adds event listeners
	 */
	private void addEventListeners() {
		// Closing from the title bar destroys the window just as OK does; showWindow builds a new
		// window each time, so nothing is reused.
		addCloseClickHandler(new CloseClickHandler() {
			@Override
			public void onCloseClick(CloseClickEvent event) {	
				//close window
				closeWindow();
			}
		});		
				
	}

	/**
	 * Method to create ok button
	 *
	 * @return : button
	 */
	private ICustomButton createOkButton() {
		ICustomButton result = new ICustomButton(false);
		result.setTitle(Services.getTranslations().ok());
		result.addClickHandler(new ClickHandler() {
			
			@Override
			public void onClick(ClickEvent event) {
				//close the  window
				closeWindow();
			}
		});
		return result;
	}

	/**
	 * Method destroys window
	 */
	private void closeWindow() {
		destroy();
	}

	/**
	 * Method to create horizontal layout with ok button
	 *
	 * @param okButton : ok button
	 * @return : hlayout
	 */
	private HLayout createHLayout(ICustomButton okButton) {
		HLayout hLayout = new HLayout();
		hLayout.setAlign(Alignment.RIGHT);

		hLayout.setWidth100();
		hLayout.setHeight("*");
		hLayout.setMembersMargin(10);
		hLayout.setMargin(10);

		hLayout.setMembers(okButton);
		
		return hLayout;
	}

	/**
	 * Method to diaplay window with errors description
	 *
	 * @param result : result
 	 */
	public static void showWindow(List<WorkflowStatus> result) {
		
		// A new window is created and shown on every call.
		ChangeProcessOrTaskErrorWindow window = new ChangeProcessOrTaskErrorWindow(result);
		window.show();
		
	}



}
