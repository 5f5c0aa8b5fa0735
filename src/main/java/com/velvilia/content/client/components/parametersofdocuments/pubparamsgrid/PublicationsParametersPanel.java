/*
 * Frames the parameters grid with a title row (caption plus a "show parent parameters" checkbox)
 * and a bottom row (update button, "update all documents" checkbox, edit button). It follows the
 * document-parameter selection reported by DocParamsSelectionChangedEvent. The update button is
 * enabled only while that selection is non-empty, and the selection is dropped when the tree
 * selection or this grid's row selection changes. User actions become bus events tagged with
 * eventIdentifier: ShowParametersOfParentPublicationsEvent, which the grid consumes, plus
 * UpdateAllDocumentsEvent and UpdateDocParamEvent.
 */
package com.velvilia.content.client.components.parametersofdocuments.pubparamsgrid;

import com.velvilia.content.client.components.basecomponents.textbutton.ICustomButton;
import com.velvilia.content.client.components.parametersofdocuments.docparamsgrid.DocParamNode;
import com.velvilia.content.client.components.parametersofdocuments.events.DocParamsSelectionChangedEvent;
import com.velvilia.content.client.components.parametersofdocuments.events.DocParamsSelectionChangedHandler;
import com.velvilia.content.client.components.parametersofdocuments.events.ShowParametersOfParentPublicationsEvent;
import com.velvilia.content.client.components.parametersofdocuments.events.UpdateAllDocumentsEvent;
import com.velvilia.content.client.components.parametersofdocuments.events.UpdateDocParamEvent;
import com.velvilia.content.client.components.publication.PublicationTreeNode;
import com.velvilia.content.client.components.publication.events.PublicationTreeSelectionChangedEvent;
import com.velvilia.content.client.components.publication.events.PublicationTreeSelectionChangedHandler;
import com.velvilia.content.client.services.Services;
import com.smartgwt.client.widgets.Canvas;
import com.smartgwt.client.widgets.IButton;
import com.smartgwt.client.widgets.Label;
import com.smartgwt.client.widgets.events.ClickEvent;
import com.smartgwt.client.widgets.events.ClickHandler;
import com.smartgwt.client.widgets.form.DynamicForm;
import com.smartgwt.client.widgets.form.fields.CheckboxItem;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.events.ChangedEvent;
import com.smartgwt.client.widgets.form.fields.events.ChangedHandler;
import com.smartgwt.client.widgets.grid.events.SelectionUpdatedEvent;
import com.smartgwt.client.widgets.grid.events.SelectionUpdatedHandler;
import com.smartgwt.client.widgets.layout.HLayout;
import com.smartgwt.client.widgets.layout.VLayout;

import java.util.List;

/**
 * Panel that contains the grid containing parameters of a given publication.
 */
public class PublicationsParametersPanel extends VLayout
{
    
	private Label title;
	private PublicationsParametersGrid grid;
	private IButton buttonUpdateDocParams;
	private IButton buttonEditParam;
	private String eventIdentifier;
    /**
     * Null or empty means the update button is disabled; only a DocParamsSelectionChangedEvent for
     * this identifier can fill it.
     */
    private List<DocParamNode> documentsParamsSelection;
    private CheckboxItem chbUpdateAllDoc;
	
	public PublicationsParametersPanel(String eventIdentifier)
	{
		this.eventIdentifier = eventIdentifier;
		setProperties();
		createComponents();
		// Must run after createComponents, because setEventListeners adds a handler to grid, which
		// would still be null otherwise.
		setEventListeners();
	}

	private void setEventListeners()
    {
	    // The grid registers its own handler for this same event, so both react to one tree
	    // selection: the grid reloads its rows, and this panel updates the title and button.
	    Services.getEventBus().addHandler(PublicationTreeSelectionChangedEvent.TYPE, new PublicationTreeSelectionChangedHandler()
        {          
            @Override
            public void onPublicationTreeSelectionChanged(PublicationTreeSelectionChangedEvent event)
            {
                if (eventIdentifier.equals(event.getEventIdentifier()))
                {
                    onPubTreeSelectionChanged(event.getSelectedNodes());
                }                
            }
        });
	    
	    Services.getEventBus().addHandler(DocParamsSelectionChangedEvent.TYPE, new DocParamsSelectionChangedHandler()
        {  
            @Override
            public void onDocParamsSelectionChangedEvent(DocParamsSelectionChangedEvent event)
            {
                // Same identifier filter as the other handlers, written with the event's
                // identifier on the left.
                if (event.getEventIdentifier().equals(eventIdentifier))
                {
                    onDocumentSelectionChanged(event.getSelection(), event.isAllSelected());
                }
            }
        });
	    
	    grid.addSelectionUpdatedHandler(new SelectionUpdatedHandler()
	    {
            @Override
            public void onSelectionUpdated(SelectionUpdatedEvent event)
            {
                onSelectionChanged();
            }
         });
	}
	
	private void onSelectionChanged()
	{
		//when the publication parameter selection changes, the document parameter selection is dropped
		documentsParamsSelection= null;
		// documentsParamsSelection is now null, so this call disables the update button.
		setButtonUpdateDocParamEnabled();		
	}

   private void onDocumentSelectionChanged(List<DocParamNode> selection, boolean allSelected)
    {
        documentsParamsSelection = selection;
        setButtonUpdateDocParamEnabled();
        // The checkbox is synced only while it is ticked. For example, if it is ticked and the
        // user then deselects one document, allSelected is false and the box is unticked. This
        // code never ticks an unticked box.
        if (chbUpdateAllDoc.getValueAsBoolean())
        {
            chbUpdateAllDoc.setValue(allSelected);
        }
    }
    
    private void setButtonUpdateDocParamEnabled()
    {
        // Example: null or an empty list gives disabled = true, and a list with one DocParamNode
        // enables the button.
        boolean disabled = documentsParamsSelection == null || documentsParamsSelection.isEmpty();
        buttonUpdateDocParams.setDisabled(disabled);
    }

    private void onPubTreeSelectionChanged(List<PublicationTreeNode> selectedNodes)
    {
        documentsParamsSelection = null;
        // With no selected publication the label stays empty, so the title shows the translated
        // prefix followed by a trailing space.
        String label = "";
        if (selectedNodes != null && !selectedNodes.isEmpty())
        {
            PublicationTreeNode treeNode = selectedNodes.get(0);
            label = treeNode.getLabel();
        }
        
        // The title names the first selected node, matching the grid, which loads parameters only
        // for that node.
        title.setContents(Services.getTranslations().publicationParameterOf() + " " + label);
        setButtonUpdateDocParamEnabled();
    }

	private void setProperties() 
	{
        this.setWidth100();
        this.setHeight100();
	}

	private void createComponents()
	{
		final HLayout titleLayout = createTitleLayout();
		
		grid = new PublicationsParametersGrid(eventIdentifier);
		
		final HLayout bottomLayout = createBottomLayout();
		
		this.setMembers(new Canvas[] {titleLayout, grid, bottomLayout});
	}

	private HLayout createBottomLayout()
    {
	    final HLayout hlayout = new HLayout();

	    hlayout.setWidth100();
	    hlayout.setHeight(30);
	    
	    // The update button only fires UpdateDocParamEvent; whether it is enabled is set by
	    // setButtonUpdateDocParamEnabled.
	    buttonUpdateDocParams = createButton(160, Services.getTranslations().updateDocParams(), new ClickHandler()
        {
            @Override
            public void onClick(ClickEvent event)
            {
                onUpdateDocParamClicked();                
            }
        });
	    buttonEditParam = createButton(120, Services.getTranslations().editParameter(), new ClickHandler()
        {
            @Override
            public void onClick(ClickEvent event)
            {
                // TODO not yet implemented                
            }
        });
	    final DynamicForm form = createCheckboxUpdateAllDoc();
	    // Left-to-right order: update button, checkbox form, then edit button.
	    hlayout.setMembers(new Canvas[] {buttonUpdateDocParams, form, buttonEditParam});
	    
	    return hlayout;
    }
	
	private void onUpdateDocParamClicked()
    {
        // The event carries only the identifier; no selection or parameter data is passed with it.
        Services.getEventBus().fireEvent(new UpdateDocParamEvent(eventIdentifier));
    }

    private IButton createButton(int width, String title, ClickHandler clickHandler)
    {
        IButton result = new ICustomButton(false);
        result.setTitle(title);
        result.addClickHandler(clickHandler);
        result.setWidth(width);
        // Every button created here starts disabled; for the update button, only
        // setButtonUpdateDocParamEnabled enables it.
        result.setDisabled(true);
        return result;
    }

    private DynamicForm createCheckboxUpdateAllDoc()
    {
        chbUpdateAllDoc = new CheckboxItem("updateAllDocChb", Services.getTranslations().updateAllDocuments());
        chbUpdateAllDoc.setWidth("*");
        chbUpdateAllDoc.addChangedHandler(new ChangedHandler()
        {
            
            @Override
            public void onChanged(ChangedEvent event)
            {
                onUpdateAllDocChanged();
            }
        });
        
        
        final DynamicForm subPubDocForm = new DynamicForm();
        // Width "*" lets the form fill the space left between the 160- and 120-pixel buttons.
        subPubDocForm.setWidth("*");
        subPubDocForm.setHeight("*");
        subPubDocForm.setItems(new FormItem[] {chbUpdateAllDoc});
        subPubDocForm.setMargin(0);
        return subPubDocForm;
    }

	private void onUpdateAllDocChanged()
    {
        // Read inside the change handler, so it holds the value the user just set.
        boolean selected = chbUpdateAllDoc.getValueAsBoolean();
	    Services.getEventBus().fireEvent(new UpdateAllDocumentsEvent(selected, eventIdentifier));
	    
    }

    private HLayout createTitleLayout()
	{
		final HLayout result = new HLayout();
		result.setWidth100();
		result.setHeight(30);		
		 
		title = new Label();
		// Width "*" gives the caption the row width left after the 200-pixel checkbox form.
		title.setWidth("*");
		
		final DynamicForm form = createCheckboxShowParentParams();
		result.setMembers(new Canvas[] {title, form});
		return result;
	}
	
	private DynamicForm createCheckboxShowParentParams()
    {
        final CheckboxItem chbShowParenSubPubs = new CheckboxItem("parentPubParamsChb", 
                                                         Services.getTranslations().showParametersOfParentPublications());
        chbShowParenSubPubs.setWidth("*");
        chbShowParenSubPubs.addChangedHandler(new ChangedHandler()
        {
            @Override
            public void onChanged(ChangedEvent event)
            {
                onShowParamsOfParentClick(chbShowParenSubPubs.getValueAsBoolean());
            }
        });
        
        final DynamicForm subPubDocForm = new DynamicForm();
        subPubDocForm.setWidth(200);
        subPubDocForm.setHeight("*");
        subPubDocForm.setItems(new FormItem[] {chbShowParenSubPubs});
        subPubDocForm.setMargin(2);
        
        return subPubDocForm;
    }
    
    private void onShowParamsOfParentClick(Boolean selected)
    {
        // The boxed value is unboxed here, and the event takes the primitive plus this panel's
        // identifier; the grid's matching handler reloads with it.
        Services.getEventBus().fireEvent(new ShowParametersOfParentPublicationsEvent(selected.booleanValue(), eventIdentifier));           
    }
}
