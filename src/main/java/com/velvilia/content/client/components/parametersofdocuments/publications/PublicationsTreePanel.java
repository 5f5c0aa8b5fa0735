/*
 * Builds a vertical panel that stacks a caption, a publication tree and a checkbox. Ticking or
 * unticking the checkbox puts a ShowDocumentsOfSubpublicationsEvent on the shared event bus. The
 * event carries the new checkbox state and this panel's eventIdentifier, so that only listeners on
 * the same screen act on it. The identifier is stored before any component is built, because both
 * the tree and the fired event need it.
 */
package com.velvilia.content.client.components.parametersofdocuments.publications;

import com.velvilia.content.client.components.parametersofdocuments.events.ShowDocumentsOfSubpublicationsEvent;
import com.velvilia.content.client.components.publication.PublicationsTree;
import com.velvilia.content.client.components.publication.PublicationsTreeFieldsController;
import com.velvilia.content.client.services.Services;
import com.velvilia.content.shared.constants.ConstantsLib;
import com.smartgwt.client.types.SelectionAppearance;
import com.smartgwt.client.types.SelectionStyle;
import com.smartgwt.client.widgets.Canvas;
import com.smartgwt.client.widgets.Label;
import com.smartgwt.client.widgets.form.DynamicForm;
import com.smartgwt.client.widgets.form.fields.CheckboxItem;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.events.ChangedEvent;
import com.smartgwt.client.widgets.form.fields.events.ChangedHandler;
import com.smartgwt.client.widgets.layout.VLayout;

public class PublicationsTreePanel extends VLayout
{
	
    private PublicationsTree tree;
	private Label publicationLabel;
	private DynamicForm subPubDocForm;
    /**
     * Tag handed to the tree and attached to every event this panel fires, so that handlers on the
     * shared bus can tell which screen the event belongs to.
     */
    private String eventIdentifier;
	
	public PublicationsTreePanel(String eventIdentifier)
	{
		this.eventIdentifier = eventIdentifier;
		setProperties();
		// Runs after eventIdentifier is assigned; createPublicationsTree passes that field to the
		// tree, and it would be null if the two calls were swapped.
		createComponents();
	}

	private void setProperties() 
	{
		this.setWidth100();
        this.setHeight100();
        this.setMargin(5);
        this.setShowResizeBar(true);
	}	
	
	private void createComponents()
	{
		createPublicationLabel();
		createPublicationsTree();
		createCheckboxSubPubDoc();
		// Array order is the on-screen order from top to bottom: caption, tree, then checkbox
		// form.
		this.setMembers(new Canvas[]{publicationLabel,  tree, subPubDocForm}); 
	}
	private void createCheckboxSubPubDoc()
    {
        final CheckboxItem chbDocumentsSubPub = new CheckboxItem("subPubDocChb", 
                                                                 Services.getTranslations().showDocsOfSubPublications());
        chbDocumentsSubPub.setWidth("*");
        chbDocumentsSubPub.addChangedHandler(new ChangedHandler()
        {
            
            @Override
            public void onChanged(ChangedEvent event)
            {
                // The value is read inside the handler, so it is the state after the user's click,
                // not before it.
                onShowSubPubDocsChanged(chbDocumentsSubPub.getValueAsBoolean());              
            }
        });
        
        
        subPubDocForm = new DynamicForm();
        subPubDocForm.setWidth(200);
        subPubDocForm.setHeight("*");
        subPubDocForm.setItems(new FormItem[] {chbDocumentsSubPub});
        subPubDocForm.setMargin(0);
        
        
    }
	
	private void onShowSubPubDocsChanged(boolean showSubPubDocs)
    {
	    Services.getEventBus().fireEvent(new ShowDocumentsOfSubpublicationsEvent(showSubPubDocs, eventIdentifier));
    }

    private void createPublicationLabel()
	{
		publicationLabel = new Label();
		publicationLabel.setHeight(25);
		publicationLabel.setContents(Services.getTranslations().publication());	
	}

	private void createPublicationsTree() 
	{
		tree = new PublicationsTree(new PublicationsTreeFieldsController(), eventIdentifier);
		// Fills the tree with the publication id from ConstantsLib as its parent.
		tree.loadDataWithParent(ConstantsLib.getPublicationIdVariable(), true);
        tree.setSelectionAppearance(SelectionAppearance.ROW_STYLE);
		// Single selection keeps at most one publication selected at a time.
		tree.setSelectionType(SelectionStyle.SINGLE);		
		
		tree.setWidth100();
		tree.setHeight100();

	}	

}
