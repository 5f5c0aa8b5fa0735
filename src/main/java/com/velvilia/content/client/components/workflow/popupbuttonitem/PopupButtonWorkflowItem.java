package com.velvilia.content.client.components.workflow.popupbuttonitem;

import com.google.gwt.user.client.rpc.AsyncCallback;
import com.velvilia.content.client.components.documentsgrid.DocumentsGrid;
import com.velvilia.content.client.components.documentsgrid.DocumentsModel;
import com.velvilia.content.client.components.errorhandling.ErrorWindow;
import com.velvilia.content.client.components.menu.MenuUtils;
import com.velvilia.content.client.components.workflow.process.ChangeProcessWindow;
import com.velvilia.content.client.components.workflow.process.ChangeWorkflowStatusWindow;
import com.velvilia.content.client.services.Services;
import com.velvilia.content.client.utils.Optional;
import com.velvilia.content.shared.constants.ConstantsLib;
import com.smartgwt.client.util.SC;
import com.smartgwt.client.widgets.Canvas;
import com.smartgwt.client.widgets.menu.Menu;
import com.smartgwt.client.widgets.menu.MenuItem;
import com.smartgwt.client.widgets.menu.MenuItemIfFunction;
import com.smartgwt.client.widgets.menu.events.ClickHandler;
import com.smartgwt.client.widgets.menu.events.MenuItemClickEvent;

import java.util.Map;

/**
 * 
 * <!-- type -->
 * <p> 
 * Class represents workflow item, which is part workflow menu at documents gred window
 * </p>
 * <!-- end -->
 * 
 */
public class PopupButtonWorkflowItem {

	/**
	 * Enables the item only when at least one document is selected; the menu evaluates this each
	 * time it is shown.
	 */
	private static MenuItemIfFunction enableCondition = new MenuItemIfFunction() {  
		public boolean execute(Canvas target, Menu menu, MenuItem item) {  
		      
			return !Optional.isNullOrEmpty(DocumentsGrid.getSelectedDocuments()) ;  
		}  
	};  

	/**
	 * Changing status is limited to exactly one selected document, because showSetNewStatusWindow
	 * reads only the first selected document.
	 */
	private static MenuItemIfFunction enableChangeStatusCondition = new MenuItemIfFunction() {  
		public boolean execute(Canvas target, Menu menu, MenuItem item) {  
		      
			return !Optional.isNullOrEmpty(DocumentsGrid.getSelectedDocuments()) 
					&& DocumentsGrid.getSelectedDocuments().size() == 1;  
		}  
	};	

	
	/**
	 * Private constructor
	 */
	private PopupButtonWorkflowItem(){
		
	}



	/**
	 * Method to create workflow item
	 *
	 * @param identifier : event identifier
	 * @return : workflow item
	 */
	public static  MenuItem createWorkflowMenu(String identifier) {
		//		instantiate the workflow menu 
		MenuItem result = MenuUtils.createSubMenu(Services.getTranslations().workflow(), null, 0, 0, null);
		//	    instantiate the sub workflow menu
		Menu menuSubWorkflow = MenuUtils.createMenu(false);

		// create 'set status' menuitem 
		if (ConstantsLib.getApplicationData().getReadRight(ConstantsLib.ApplicationRights.DOCUMENT_CHANGE_STATUS)){					
			// The status item needs the read right and the workflow item needs the update right;
			// with neither right the submenu stays empty.
			createMenuItemForSetStatus(identifier, menuSubWorkflow);			
		}	
		// create 'set workflow' menuitem 
		if (ConstantsLib.getApplicationData().getUpdateRight(ConstantsLib.ApplicationRights.DOCUMENT_WORKFLOW_SET)){		
			createMenuItemForSetWorkflow(identifier, menuSubWorkflow);
		}			

		//set the sub workflow menu
		result.setSubmenu(menuSubWorkflow);
		return result;
	}

	
	/**
	 * Method to create menu item for setting workflow
	 *
	 * @param identifier : event identifier
	 * @param menuSubWorkflow : workflow menu
	 */
	private static void createMenuItemForSetWorkflow(final String identifier, Menu menuSubWorkflow) {
		final MenuItem subItemSetNewWorkflow = MenuUtils.createSubMenu(Services.getTranslations().setNewWorkflow(), null, 0, 0, null);
		subItemSetNewWorkflow.addClickHandler(new ClickHandler() {
		    @Override
		    public void onClick(MenuItemClickEvent event) {
		    	// The identifier is handed on unchanged and ends up as the event identifier of the
		    	// workflow changed event.
		    	showSetNewWorkflowWindow(identifier);
		    }
		});	
		subItemSetNewWorkflow.setEnableIfCondition(enableCondition);
		menuSubWorkflow.addItem(subItemSetNewWorkflow);
	}

	
	/**
	 * Method to create menu item for changing status
	 *
	 * @param identifier : event identifier
	 * @param menuSubWorkflow : workflow menu
	 */
	private static void createMenuItemForSetStatus(final String identifier, Menu menuSubWorkflow) {
		final MenuItem subItemChangeStatus = MenuUtils.createSubMenu(Services.getTranslations().changeStatus(), null, 0, 0, null);
		subItemChangeStatus.addClickHandler(new ClickHandler() {
		    @Override
		    public void onClick(MenuItemClickEvent event) {
		    	showSetNewStatusWindow(identifier);
		    }
		});		
		subItemChangeStatus.setEnableIfCondition(enableChangeStatusCondition);
		menuSubWorkflow.addItem(subItemChangeStatus);
	}



	/**
	 * Method shows window to set new workflow 
	 *
	 * @param identifier : event identifier
	 */
	private static void showSetNewWorkflowWindow(String identifier) {
		
		// The selection is read at click time, not when the menu was built.
		ChangeProcessWindow window = new ChangeProcessWindow(identifier,  DocumentsGrid.getSelectedDocuments());
	    window.show();	
	}



	/**
	 * Method to show window to set new status
	 *
	 * @param identifier : event identifier
	 */
	private static void showSetNewStatusWindow(String identifier) {
		// A final copy is needed for use inside the anonymous callback below.
		final String id = identifier;
		

		// A document with a null or empty process id has no workflow, so a message is shown and
		// the server is not called.
		if (DocumentsGrid.getSelectedDocuments().get(0).getProcessId() != null && !DocumentsGrid.getSelectedDocuments().get(0).getProcessId().isEmpty()) {

			

			// Only the first selected document is queried; the enable condition ensures it is the
			// only one.
			Services.SERVICE.getAllStatusesForDocument(ConstantsLib.SESSION_ID, DocumentsGrid.getSelectedDocuments().get(0).getId(), ConstantsLib.getPersonId(), new AsyncCallback<Map<String, String>>() {
				
				@Override
				public void onFailure(Throwable exception) {

					//Throw error window
					ErrorWindow.showErrorWindow(exception);
				}

				@Override
				public void onSuccess(Map<String, String> statuses) {
					

					// A null or empty map means there is no status this person can move to, so the
					// no-open-task message is shown instead.
					if(statuses != null && !statuses.isEmpty()){
						
						// The loaded statuses only decide whether the window opens; they are not
						// passed to it.
						ChangeWorkflowStatusWindow window = new ChangeWorkflowStatusWindow(id,  DocumentsGrid.getSelectedDocuments());
						window.show();
					}else{
						SC.say(Services.getTranslations().changeOfStatusNotPossibleTitle(), Services.getTranslations().thereIsNopenTask4U());

					}
				}
			});		
		}else{
			//notification message is shown
			SC.say(Services.getTranslations().changeOfStatusNotPossibleTitle(), Services.getTranslations().changeOfStatusNotPossibleMessage());

		}		
	}










}
