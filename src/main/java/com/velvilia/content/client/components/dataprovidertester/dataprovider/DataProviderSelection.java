/*
 * Selection bar that shows which item is being tested, using a fixed select item and a label that
 * follows selection changes elsewhere. It listens on the shared event bus for detail grid and
 * bucket tree selection events. It ignores any event whose identifier differs from its own and
 * turns the rest into label text through DetailSelectionHelper.
 */
package com.velvilia.content.client.components.dataprovidertester.dataprovider;

import com.velvilia.content.client.components.details.events.DetailGridSelectionChangedEvent;
import com.velvilia.content.client.components.details.events.DetailGridSelectionChangedHandler;
import com.velvilia.content.client.events.BucketsTreeSelectionChangedEvent;
import com.velvilia.content.client.events.BucketsTreeSelectionChangedHandler;
import com.velvilia.content.client.services.Services;
import com.velvilia.content.shared.bucket.Bucket;
import com.smartgwt.client.widgets.Canvas;
import com.smartgwt.client.widgets.Label;
import com.smartgwt.client.widgets.form.DynamicForm;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.SelectItem;
import com.smartgwt.client.widgets.layout.HLayout;

public class DataProviderSelection extends HLayout
{
	private SelectItem selectItem;
	private DynamicForm dynamicForm;
	private Label label;
	private String eventIdentifier;
	
	public DataProviderSelection(String eventIdentifier)
	{
		this.eventIdentifier = eventIdentifier;
		setProperties();
		// The handlers are registered before the label exists. They only touch it when an event
		// fires, which happens after construction finishes.
		setEventListeners();
		createComponents();
	}
	
	private void setProperties()
	{
		setWidth100();
		setHeight(20);
		setMargin(10);
		setMembersMargin(30);		
	}

	private void setEventListeners()
	{
		Services.getEventBus().addHandler(DetailGridSelectionChangedEvent.TYPE, new DetailGridSelectionChangedHandler()
		{			
			@Override
			public void onDetailGridSelectionChangedEvent(DetailGridSelectionChangedEvent event)
			{
				// Events from other tester instances or screens carry a different identifier and
				// are dropped here.
				if (eventIdentifier.equals(event.getEventIdentifier()))
				{
					detailGridSelectionChanged(event);
				}					
			}
		});
		
		Services.getEventBus().addHandler(BucketsTreeSelectionChangedEvent.TYPE, new BucketsTreeSelectionChangedHandler()
				{
			@Override
			public void onBucketsTreeSelectionChangedEvent(BucketsTreeSelectionChangedEvent event)
			{
				if (eventIdentifier.equals(event.getEventIdentifier()))
				{
					liveTreeSelectionChanged(event);
				}
			}
		});
	}
	
	private void liveTreeSelectionChanged(BucketsTreeSelectionChangedEvent event)
	{
		SelectionInfo selectionInfo = DetailSelectionHelper.getSelectionInfoTree(event);
		// Tree selections are always buckets, so the type suffix is added here. For example, a
		// bucket labelled Shoes shows as Shoes (Bucket).
		label.setContents(selectionInfo.getLabel() + " (" + Bucket.class.getSimpleName() + ")");
	}

	private void detailGridSelectionChanged(DetailGridSelectionChangedEvent event)
	{
		SelectionInfo selectionInfo = DetailSelectionHelper.getSelectionInfo(event);				
		label.setContents(selectionInfo.getLabel());
	}
	
	private void createComponents()
	{
		// Order matters: the form takes the select item when it is built, and setMembers needs
		// both the form and the label.
		createSelectItem();
		createLabel();
		createDynamicForm();		
		setMembers(new Canvas[] {dynamicForm, label});
	}
	
	private void createSelectItem()
	{
		selectItem = new SelectItem();
		selectItem.setWidth(300);
		selectItem.setShowTitle(false);
		// The default value only shows this text; no choices are assigned to the item.
		selectItem.setDefaultValue("Data Provider");							
	}
	
	private void createLabel()
	{
		label = new Label();
		label.setWidth100();
		label.setHeight(20);		
	}
	
	private void createDynamicForm()
	{
		dynamicForm = new DynamicForm();
		dynamicForm.setWidth(300);
		dynamicForm.setHeight("*");
		dynamicForm.setItems(new FormItem[] {selectItem});
	}
}
