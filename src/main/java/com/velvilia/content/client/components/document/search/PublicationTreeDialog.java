/*
 * Shows a modal, draggable and resizable window with a publications tree and OK and Cancel
 * buttons. The caller loads the tree under a parent id with a preselection; OK turns the selected
 * tree nodes into a Publication list, while Cancel yields null. Both paths go through closeWindow,
 * which notifies the callback, lets the tree clean up and hides the window so the same instance
 * can be shown again.
 */
package com.velvilia.content.client.components.document.search;

import com.velvilia.content.client.components.basecomponents.textbutton.ICustomButton;
import com.velvilia.content.client.components.publication.PublicationTreeNode;
import com.velvilia.content.client.components.publication.PublicationsTree;
import com.velvilia.content.client.components.publication.PublicationsTreeFieldsController;
import com.velvilia.content.client.services.Services;
import com.velvilia.content.shared.fieldscontroller.FieldsController;
import com.velvilia.content.shared.publication.Publication;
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

public class PublicationTreeDialog extends Window
{
    private IButton cancelButton;
    private IButton saveButton;
    private HLayout buttonsLayout;
    private VLayout layout;

    private PublicationsTree publicationsTree;

    // notified object which is notified when the window is closed.
    private PublicationsWindowClosedNotify notified;

    private String eventIdentifier;

    public PublicationTreeDialog(PublicationsWindowClosedNotify notified, String eventIdentifier)
    {
	this.notified = notified;
	this.eventIdentifier = eventIdentifier;
	this.setProperties();
	// Properties are set first; within createComponents the buttons must exist before the button
	// layout, and the tree before the vertical layout, because the layouts add them as members.
	this.createComponents();
    }

    /**
     * Handles a tree record double-click exactly like OK, closing with the current selection.
     */
    protected void onTreeRecordDoubleClick()
    {
	this.onOKClick();
    }

    public void loadData(String publicationId, List<Publication> selectedPublications)
    {
	// The preselection is set before the load so it can apply to the records being loaded.
	this.publicationsTree.setIdsForSelect(selectedPublications);
	this.publicationsTree.loadDataWithParent(publicationId, false);
    }

    /**
     * Set the properties
     */
    private void setProperties()
    {
	this.setWidth(400);
	this.setHeight(550);
	this.setTitle(Services.getTranslations().publicationTreeDialogName());
	this.setIsModal(true);
	this.centerInPage();
	this.setCanDragReposition(true);
	this.setShowMinimizeButton(false);
	// Without a close button the dialog is dismissed through OK or Cancel, both of which notify
	// the callback.
	this.setShowCloseButton(false);
	this.setCanDragResize(true);
    }

    private void createComponents()
    {
	this.createCancelButton();
	this.createSaveButton();
	this.createButtonsLayout();
	this.createTreeGrid();
	this.createVerticalLayout();
    }

    /**
     * Creates publications grid
     */
    private void createTreeGrid()
    {
	FieldsController fieldsController = new PublicationsTreeFieldsController();
	this.publicationsTree = new PublicationsTree(fieldsController, this.eventIdentifier);
	this.publicationsTree.setMargin(10);
    }

    /**
     * Creates cancel button and sets the action listener.
     */
    private void createCancelButton()
    {
	this.cancelButton = new ICustomButton(false);
	this.cancelButton.setTitle(Services.getTranslations().cancel());
	this.cancelButton.addClickHandler(new ClickHandler()
	{
	    public void onClick(ClickEvent event)
	    {
		// Null tells the receiver that nothing was chosen.
		PublicationTreeDialog.this.closeWindow(null);
	    }
	});
    }

    /**
     * Notifies the notified object that the window is closed.
     */
    private void closeWindow(List<Publication> publication)
    {
	// The callback runs before the tree cleanup and hiding, so it sees the state at close time.
	this.notified.onDialogClosed(publication);
	this.publicationsTree.onCloseComponent();
	this.hide();
    }

    /**
     * Creates the Save button and sets the action listener.
     */
    private void createSaveButton()
    {
	this.saveButton = new ICustomButton(false);
	this.saveButton.setTitle(Services.getTranslations().ok());
	this.saveButton.addClickHandler(new ClickHandler()
	{
	    public void onClick(ClickEvent event)
	    {
		PublicationTreeDialog.this.onOKClick();
	    }
	});
    }

    /**
     * Performs ok click event - the dialog window is closed and notified object is notified about
     * it.
     */
    private void onOKClick()
    {
	// Stays null when nothing is selected, so an empty OK looks the same as Cancel to the
	// receiver.
	List<Publication> publications = null;
	ListGridRecord[] records = this.publicationsTree.getSelectedRecords();
	if (records != null && records.length > 0)
	{
	    publications = new ArrayList<>(records.length);
	    for (ListGridRecord listGridRecord : records)
	    {
		// Each selected record is expected to be a PublicationTreeNode; null entries are skipped.
		PublicationTreeNode node = (PublicationTreeNode) listGridRecord;
		if (node != null)
		{
		    Publication publication = node.getPublication();
		    publications.add(publication);
		}
	    }
	}
	this.closeWindow(publications);
    }

    /**
     * Creates buttons layout which contains Save and Cancel buttons.
     */
    private void createButtonsLayout()
    {
	this.buttonsLayout = new HLayout();
	this.buttonsLayout.setWidth100();
	this.buttonsLayout.setHeight("*");
	this.buttonsLayout.setMargin(10);
	this.buttonsLayout.setMembersMargin(10);
	this.buttonsLayout.setAlign(Alignment.RIGHT);
	// Added first, so OK appears left of Cancel in the right-aligned row.
	this.buttonsLayout.addMember(this.saveButton);
	this.buttonsLayout.addMember(this.cancelButton);
    }

    /**
     * Creates root vertical layout which contains the publications tree and button layout.
     */
    private void createVerticalLayout()
    {
	this.layout = new VLayout();
	this.layout.setWidth100();
	this.layout.setHeight100();
	this.layout.setMargin(10);
	this.layout.setMembers(new Canvas[] { this.publicationsTree,
		this.buttonsLayout });
	this.addItem(this.layout);
    }

    public void clearTree()
    {
	this.publicationsTree.clearTree();
    }
}
