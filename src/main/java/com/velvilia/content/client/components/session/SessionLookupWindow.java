/*
 * Modal, draggable and resizable dialog that places a SessionLookupGrid above a right-aligned
 * OK/Cancel row. On OK, if a row is selected, its session id goes to the
 * SessionLookupWindowClosedNotify given at construction and the window hides. Cancel hides without
 * notifying. createComponents must keep its order, because the button row and the vertical layout
 * add buttons and a grid that must already exist.
 */
package com.velvilia.content.client.components.session;

import com.velvilia.content.client.components.basecomponents.textbutton.ICustomButton;
import com.velvilia.content.client.services.Services;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.widgets.Canvas;
import com.smartgwt.client.widgets.IButton;
import com.smartgwt.client.widgets.Window;
import com.smartgwt.client.widgets.events.ClickEvent;
import com.smartgwt.client.widgets.events.ClickHandler;
import com.smartgwt.client.widgets.grid.ListGridRecord;
import com.smartgwt.client.widgets.layout.HLayout;
import com.smartgwt.client.widgets.layout.VLayout;

public class SessionLookupWindow extends Window {

	/**
	 * Receives the chosen session id; closeWindow calls it only with a non-null id.
	 */
	private SessionLookupWindowClosedNotify notified;
	private IButton cancelButton;
	private IButton saveButton;
	private HLayout buttonsLayout;
	private VLayout layout;
	private SessionLookupGrid grid;

	public SessionLookupWindow(SessionLookupWindowClosedNotify notified) {
		super();
		this.notified = notified;
		setPoperties();
		createComponents();
	}

	private void setPoperties() {
		setWidth(400);
		setHeight(550);
		setTitle(Services.getTranslations().sessionLookupTitle());
		setIsModal(true);
		centerInPage();

		setCanDragReposition(true);
		setShowMinimizeButton(false);
		// There is no title-bar close button, so the dialog's own OK and Cancel buttons are the
		// way out.
		setShowCloseButton(false);
		setCanDragResize(true);
		
	}
	
	private void createComponents(){
		
		createCancelButton();
		createSaveButton();
		createButtonsLayout();
		createGrid();
		createVerticalLayout();
		
	}
	
	private void createButtonsLayout(){
		
		buttonsLayout = new HLayout();
		buttonsLayout.setWidth100();
		buttonsLayout.setHeight("*");
		buttonsLayout.setMargin(10);
		buttonsLayout.setMembersMargin(10);
		buttonsLayout.setAlign(Alignment.RIGHT);
		// Members are added in this order, so OK sits to the left of Cancel within the
		// right-aligned row.
		buttonsLayout.addMember(saveButton);
		buttonsLayout.addMember(cancelButton);
	}
	
	private void createCancelButton(){
		cancelButton = new ICustomButton(false);
		cancelButton.setTitle(Services.getTranslations().cancel());
		cancelButton.addClickHandler(new ClickHandler() {
			
			@Override
			public void onClick(ClickEvent event) {
				closeWindow(null);
				
			}
		});
	}
	
	private void createSaveButton(){
		saveButton = new ICustomButton(false);
		saveButton.setTitle(Services.getTranslations().ok());
		saveButton.addClickHandler(new ClickHandler() {
			
			@Override
			public void onClick(ClickEvent event) {
				onOKClick();
				
			}
		});
	}
	
	/**
	 * A null id means cancel: the listener is skipped. Either way the window is only hidden, not
	 * destroyed, so the same instance can be shown again.
	 */
	private void closeWindow(String selectedSession){
		
		if(selectedSession != null)
			notified.onDialogClosed(selectedSession);
		
		hide();
	}
		
	private void onOKClick(){
		
		// If no row is selected, OK does nothing and the dialog stays open.
		ListGridRecord rec = (ListGridRecord) grid.getSelectedRecord();
		if(rec == null)
			return;
		closeWindow((String)rec.getAttribute("sessionIdField"));
	}
		
	private void createVerticalLayout(){
		
		layout = new VLayout();
		layout.setWidth100();
		layout.setHeight100();
		
		// The grid comes first and the button row below it, so both fields must already be built
		// when this runs.
		layout.setMembers(new Canvas[]{grid, buttonsLayout});
		addItem(layout);
		
	}
	
	private void createGrid(){
		
		grid = new SessionLookupGrid();
	}
}
