/*
 * Lists the parameters of the publication picked in the tree. It listens on the shared event bus
 * for tree selection changes and for the "show parameters of parent publications" toggle, keeping
 * only events whose identifier matches its own. It remembers the latest tree selection and toggle
 * state and asks the server for the parameters of the first selected publication. When the
 * asynchronous reply arrives, it replaces the rows. Changes to the grid's own row selection are
 * sent back out as a PubParamsSelectionChangedEvent.
 */
package com.velvilia.content.client.components.parametersofdocuments.pubparamsgrid;

import com.google.gwt.user.client.rpc.AsyncCallback;
import com.velvilia.content.client.components.errorhandling.ErrorWindow;
import com.velvilia.content.client.components.mask.Mask;
import com.velvilia.content.client.components.parametersofdocuments.events.PubParamsSelectionChangedEvent;
import com.velvilia.content.client.components.parametersofdocuments.events.ShowParametersOfParentPublicationsEvent;
import com.velvilia.content.client.components.parametersofdocuments.events.ShowParametersOfParentPublicationsHandler;
import com.velvilia.content.client.components.publication.PublicationTreeNode;
import com.velvilia.content.client.components.publication.events.PublicationTreeSelectionChangedEvent;
import com.velvilia.content.client.components.publication.events.PublicationTreeSelectionChangedHandler;
import com.velvilia.content.client.services.Services;
import com.velvilia.content.client.utils.ListGridUtils;
import com.velvilia.content.shared.constants.ConstantsLib;
import com.velvilia.content.shared.parameters.PubDocParameter;
import com.smartgwt.client.types.SelectionStyle;
import com.smartgwt.client.widgets.grid.ListGrid;
import com.smartgwt.client.widgets.grid.ListGridField;
import com.smartgwt.client.widgets.grid.ListGridRecord;
import com.smartgwt.client.widgets.grid.events.SelectionUpdatedEvent;
import com.smartgwt.client.widgets.grid.events.SelectionUpdatedHandler;

import java.util.ArrayList;
import java.util.List;

public class PublicationsParametersGrid extends ListGrid
{

	private String eventIdentifier;
    /**
     * Starts false and changes only through the toggle event; every later server request passes
     * its current value.
     */
    private boolean withRootPublications = false;
	/**
	 * Stays null until the first tree selection event arrives; while it is null, a toggle event
	 * only records the flag and loads nothing.
	 */
	private List<PublicationTreeNode> selectedNodes = null;

	public PublicationsParametersGrid(String eventIdentifier)
	{
		this.eventIdentifier = eventIdentifier;
		setProperties();
		setEventListeners();
		createColumns();
	}

	private void createColumns()
	{
		// Column names must match the attribute keys that PubParameterNode writes, or the cells
		// stay empty. The name column takes whatever width the four fixed columns leave.
		final ListGridField parameter = new ListGridField("name", Services.getTranslations().parameterName());
		parameter.setWidth("100%");
		final ListGridField group = new ListGridField("groupIdentifier", Services.getTranslations().groupName(), 200);
		final ListGridField value1 = new ListGridField("value1", Services.getTranslations().value1(), 150);
		final ListGridField value2 = new ListGridField("value2", Services.getTranslations().value2(), 150);
		final ListGridField value3 = new ListGridField("value3", Services.getTranslations().value3(), 150);
		
		this.setFields(new ListGridField[] { parameter, group, value1, value2, value3 });

	}

	private void setProperties()
	{
		this.setWidth100();
		this.setHeight100();
		this.setSelectionType(SelectionStyle.SINGLE);
	}

	private void setEventListeners()
	{
		Services.getEventBus().addHandler(PublicationTreeSelectionChangedEvent.TYPE, new PublicationTreeSelectionChangedHandler()
		{
			@Override
			public void onPublicationTreeSelectionChanged(PublicationTreeSelectionChangedEvent event)
			{
				// The bus is shared by all screens, so this identifier check keeps events from
				// other panels out of this grid.
				if (eventIdentifier.equals(event.getEventIdentifier()))
				{
					onPublicationsSelectionChanged(event.getSelectedNodes());
				}
			}
		});
		
	    Services.getEventBus().addHandler(ShowParametersOfParentPublicationsEvent.TYPE, 
	            new ShowParametersOfParentPublicationsHandler()
        {       
            @Override
            public void onShowParametersOfParentPublicationsEvent(ShowParametersOfParentPublicationsEvent event)
            {
                if (eventIdentifier.equals(event.getEventIdentifier()))
                {
                    onShowParamsOfParentPub(event.isSelected());                 
                }
            }
        });
        
	    this.addSelectionUpdatedHandler(new SelectionUpdatedHandler()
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
        // getSelectedNodes returns an empty list, not null, when no row is selected, so listeners
        // can iterate without a null check.
        List<PubParameterNode> selection = getSelectedNodes();
	   Services.getEventBus().fireEvent(new PubParamsSelectionChangedEvent(selection, eventIdentifier));
    }

    private List<PubParameterNode> getSelectedNodes()
    {
        List<PubParameterNode> result = new ArrayList<PubParameterNode>();
        ListGridRecord[] records = getSelectedRecords();
        if(records != null && records.length >0)
        {
            for (ListGridRecord listGridRecord : records)
            {
                // The cast holds because onParametersLoaded adds only PubParameterNode records to
                // this grid.
                result.add((PubParameterNode) listGridRecord);
            }
        }
        return result;
    }

    private void onPublicationsSelectionChanged(List<PublicationTreeNode> selectedNodes)
	{
        this.selectedNodes = selectedNodes;
        // Clears the rows at once, so the previous publication's parameters are not shown while
        // the new request is pending.
        ListGridUtils.clearGridData(this);
        getParametersForPublications(selectedNodes, withRootPublications);
	}

    private void onShowParamsOfParentPub(boolean selected)
    {
        withRootPublications = selected;
        // A toggle before any tree selection just stores the flag; the next tree event uses it.
        if (selectedNodes != null)
        {
            // Reloads with the new flag for the remembered selection. The current rows stay
            // visible until the reply replaces them.
            getParametersForPublications(selectedNodes, withRootPublications);
        }
    }

	private void getParametersForPublications(List<PublicationTreeNode> selectedNodes, boolean withParentPublications)
	{
		if (selectedNodes != null && !selectedNodes.isEmpty())
		{
			// Only the first node is used, which fits the tree's single selection. An empty or
			// null list sends no request, and the grid stays cleared.
			PublicationTreeNode node = selectedNodes.get(0);
			Services.SERVICE.getPucPublicationParam(ConstantsLib.SESSION_ID, node.getPublicationId(), withParentPublications,
			        new AsyncCallback<List<PubDocParameter>>()
					{

				@Override
				public void onSuccess(List<PubDocParameter> result)
				{
					onParametersLoaded(result);                
				}
				
				@Override
				public void onFailure(Throwable caught)
				{
					ErrorWindow.showErrorWindow(caught);
					// On failure the rows are left as they were, and all masks are hidden.
					Mask.hideAllMask();                
				}
			});
		
		}
	}

	private void onParametersLoaded(List<PubDocParameter> result)
	{
		// Removing every record before adding makes each reply replace the contents rather than
		// append to them.
		removeAllRecords();
		PubParameterNode node;
		for (PubDocParameter param : result)
		{
			node = new PubParameterNode(param);
			addData(node);
		}
		
	}

	private void removeAllRecords() {
		// Works on the array returned by getRecords, so the loop is not affected by the removals
		// it makes.
		ListGridRecord[] records = this.getRecords();
		if(records!=null) {
			for (ListGridRecord listGridRecord : records) {
				removeData(listGridRecord);
			}			
		}
	}
}
