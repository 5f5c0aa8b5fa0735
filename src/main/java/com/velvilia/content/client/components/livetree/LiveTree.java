/*
 * Base tree grid whose data is loaded by hand, node by node, instead of fetched automatically. The
 * constructor stores the identifier, then calls setProperties, createFields and setEventListeners
 * in that order; subclasses override these hooks and call super. Opening a folder calls the
 * abstract onNodeOpened, where a subclass starts loading that node's children. The last opened
 * node is tracked so that reopening it without a close in between does nothing. A handler on the
 * app-wide bus hides the context menu when the view changes. rootFilter and childFilter are left
 * for subclasses to set and read.
 */
package com.velvilia.content.client.components.livetree;

import com.velvilia.content.client.events.AppViewChangingEvent;
import com.velvilia.content.client.events.AppViewChangingEventHandler;
import com.velvilia.content.client.services.Services;
import com.velvilia.content.shared.fieldscontroller.FieldsController;
import com.smartgwt.client.widgets.Canvas;
import com.smartgwt.client.widgets.tree.TreeGrid;
import com.smartgwt.client.widgets.tree.TreeGridField;
import com.smartgwt.client.widgets.tree.TreeNode;
import com.smartgwt.client.widgets.tree.events.FolderClosedEvent;
import com.smartgwt.client.widgets.tree.events.FolderClosedHandler;
import com.smartgwt.client.widgets.tree.events.FolderOpenedEvent;
import com.smartgwt.client.widgets.tree.events.FolderOpenedHandler;

import java.util.Set;

public abstract class LiveTree extends TreeGrid 
{	
	private TreeNode lastOpenedNode;

	private String eventIdentifier;
	
	protected Set<String> rootFilter;
	protected Set<String> childFilter;

	//
	// Constructors
	//
	
	public LiveTree(FieldsController fieldsController, String eventIdentifier)
	{
		// Set before the hooks run, because subclass overrides such as LiveBucketsTree's may read
		// getEventIdentifier.
		this.eventIdentifier = eventIdentifier;
		
		setProperties();
		createFields(fieldsController);
		setEventListeners();
	}
	
	//
	// Protected Methods
	//

	protected void setProperties()
	{
		// On-demand loading and auto-fetch are off because data enters only through onNodeOpened
		// and the data provider.
		setLoadDataOnDemand(false);
		setWidth100();  
		setHeight100();
		setAutoFetchData(false);
		setShowConnectors(false);
		setShowOpenIcons(false);
		setShowDropIcons(false);
		setClosedIconSuffix("");
		setAlternateRecordStyles(true);
		setSaveLocally(false);
	}
	
	protected void setEventListeners() 
	{
		addFolderClosedHandler(new FolderClosedHandler()
		{			
			@Override
			public void onFolderClosed(FolderClosedEvent event) 
			{
				// Any folder close clears the marker, so the next folder opened, even the same
				// one, fires onNodeOpened again.
				lastOpenedNode = null;
			}
		});
		
		addFolderOpenedHandler(new FolderOpenedHandler() 
		{			
			@Override
			public void onFolderOpened(FolderOpenedEvent event)
			{
				// Compares by reference: open A fires, opening A again with no close in between is
				// skipped, and then opening B fires.
				if(lastOpenedNode != event.getNode())
				{
					lastOpenedNode = event.getNode();

					onNodeOpened(event.getNode());
				}
			}
		});
		
		Services.getEventBus().addHandler(AppViewChangingEvent.TYPE,new AppViewChangingEventHandler() 
		{			
			@Override
			public void onAppViewChangingEvent(AppViewChangingEvent event) 
			{
				onViewIsChanging(event);
			}
		});
	}
	
	protected void onViewIsChanging(AppViewChangingEvent event)
	{
		hideContextMenu();
	}

	//
	// Abstract Methods
	//

	protected abstract void onNodeOpened(TreeNode node);
	
	//
	// Protected Methods
	//
	
	protected Canvas getMaskComponent()
	{
		// Gives the grid a spinner as its mask instead of the default one.
		return new LiveTreeMask();
	}
	
	protected void createFields(FieldsController fieldsController)
	{
		// A null controller leaves the grid's default fields in place.
		if(fieldsController != null)
		{
			TreeGridField[] fields = fieldsController.createFields();
			setFields(fields);
		}
	}
	
	//
	// Getters
	//

	public String getEventIdentifier() 
	{
		return eventIdentifier;
	}
	
	public Set<String> getRootFilter()
	{
		return rootFilter;
	}
	
	public Set<String> getChildFilter()
	{
		return childFilter;
	}
}
