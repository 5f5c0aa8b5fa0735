/*
 * Shows a modal, resizable dialog where the user ticks placeholder types in a checkbox tree
 * grouped by domain, then reports the choice to a PlaceholdersTypeWindowClosedNotify listener. The
 * constructor stores the listener and event identifier, sets the window properties, then builds
 * the buttons, the button row, the tree and the outer vertical layout. OK collects the labels of
 * the selected type nodes and Cancel passes null. In both cases the listener is called first, then
 * the tree is collapsed and deselected and the window hidden, so a reused window opens empty.
 */
package com.velvilia.content.client.components.placeholders;

import com.velvilia.content.client.components.basecomponents.textbutton.ICustomButton;
import com.velvilia.content.client.services.Services;
import com.velvilia.content.shared.fieldscontroller.FieldsController;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.widgets.Canvas;
import com.smartgwt.client.widgets.IButton;
import com.smartgwt.client.widgets.Window;
import com.smartgwt.client.widgets.events.ClickEvent;
import com.smartgwt.client.widgets.events.ClickHandler;
import com.smartgwt.client.widgets.grid.ListGridRecord;
import com.smartgwt.client.widgets.layout.HLayout;
import com.smartgwt.client.widgets.layout.VLayout;

import java.util.ArrayList;
import java.util.List;

public class PlaceholderTypeSelectionWindow extends Window {

	/**
	 * Receives the selection on close and must not be null, because closeWindow calls it
	 * unconditionally.
	 */
	private PlaceholdersTypeWindowClosedNotify notified;
	private PlaceholderTypesTree tree;
	private IButton cancelButton;
	private IButton saveButton;
	private HLayout buttonsLayout;
	private VLayout layout;
	/**
	 * Passed on only to the tree when it is created.
	 */
	private String eventIdentifier;
	
	
	
	public PlaceholderTypeSelectionWindow(PlaceholdersTypeWindowClosedNotify notified, String eventIdentifier) {
		this.notified = notified;
		this.eventIdentifier = eventIdentifier;
		setPoperties();
		createComponents();
	}

	private void setPoperties() {
		setWidth			(400);
		setHeight			(550);
		setTitle			(Services.getTranslations().placeholdersTypesTreeDialogName());
		setIsModal			(true);
		centerInPage		();
		setCanDragReposition(true);
		setShowMinimizeButton(false);
		setShowCloseButton	(false);
		setCanDragResize	(true);
	}

	/**
	 * Order matters: the button row adds both buttons, so they must exist first, and the vertical
	 * layout takes the tree and the button row as members, so it is built last.
	 */
	private void createComponents() {
		createCancelButton	();
		createSaveButton	();
		createButtonsLayout	();
		createTreeGrid		();
		createVerticalLayout();
	}
	
	private void createTreeGrid() {
		FieldsController fieldsController = new  PlaceholderTypesTreeFieldsController();
		tree = new PlaceholderTypesTree(fieldsController, eventIdentifier);
		tree.setMargin(10);
	}

	private void createCancelButton() {
		cancelButton = new ICustomButton(false);
		cancelButton.setTitle(Services.getTranslations().cancel());
		cancelButton.addClickHandler(new ClickHandler() {
			@Override
			public void onClick(ClickEvent event) {
				// Passes null, unlike OK, which passes a list that may be empty, so the listener
				// can tell the two cases apart.
				closeWindow(null);
			}
		});
	}
	
	/**
	 * The listener runs before the tree is cleared, but the list it receives was built beforehand,
	 * so clearing the selection afterwards does not change it.
	 */
	protected void closeWindow(List<String> selectedType) {
		notified.onDialogClosed(selectedType);
		clearTree();
		this.hide();
	}


	private void createSaveButton() {
		saveButton = new ICustomButton(false);
		saveButton.setTitle(Services.getTranslations().ok());
		saveButton.addClickHandler(new ClickHandler() {
			@Override
			public void onClick(ClickEvent event) {
				onOKClick();
			}
		});
	}
	
	private void onOKClick() {
		List<String> placeholderTypes = getSelectedTypes();
		closeWindow(placeholderTypes);
	}
	
	/**
	 * With cascade selection, ticking a domain also selects its types. For example, selecting
	 * domain D with types x and y yields records D, x and y and the result [x, y], because D
	 * carries the domain marker. No selection gives an empty list.
	 */
	private List<String> getSelectedTypes() {
		List<String> result = new ArrayList<String>();
		ListGridRecord[] records = tree.getSelectedRecords();
		if (records != null) {
			for (ListGridRecord record: records) {
				PlaceholderTypesTreeNode node = (PlaceholderTypesTreeNode)record;
				String nodeType = node.getType();
				//only type nodes are returned, domain nodes are skipped
				if (nodeType.equals(PlaceholderTypesTreeNode.TYPE)) {
					result.add(node.getLabel());
				}
			}
		}	
		return result;
	}

	private void createButtonsLayout() {
		buttonsLayout = new HLayout();
		buttonsLayout.setWidth100();
		buttonsLayout.setHeight("*");
		buttonsLayout.setMargin(10);
		buttonsLayout.setMembersMargin(10);
		buttonsLayout.setAlign(Alignment.RIGHT);
		
		buttonsLayout.addMember(saveButton);
		buttonsLayout.addMember(cancelButton);
	}

	/**
	 * This method creates an vertical layout consisting of components above
	 */
	private void createVerticalLayout() {
		layout = new VLayout();
		layout.setWidth100();
		layout.setHeight100();
		layout.setMargin(10);
		
		layout.setMembers(new Canvas[] {tree, buttonsLayout});

		addItem(layout);
	}

	public void clearTree() {
		tree.onCloseComponent();
	}
}
