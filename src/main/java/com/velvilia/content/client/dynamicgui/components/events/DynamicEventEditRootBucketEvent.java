/*
 * Passes an Item and an identifier string to each DynamicEventEditRootBucketHandler registered
 * under TYPE. The bus routes the event through getAssociatedType and reaches each handler through
 * dispatch.
 */
package com.velvilia.content.client.dynamicgui.components.events;

import com.google.gwt.event.shared.GwtEvent;
import com.velvilia.content.shared.dynamicgui.Item;

public class DynamicEventEditRootBucketEvent extends GwtEvent<DynamicEventEditRootBucketHandler> 
{
	public static final Type<DynamicEventEditRootBucketHandler> TYPE = new Type<DynamicEventEditRootBucketHandler>();
	
	private String eventIdentifier;
	private Item item;
	
	/**
	 * The result argument is stored as the item field and read back through getItem. It is kept by
	 * reference, not copied.
	 */
	public DynamicEventEditRootBucketEvent(String eventIdentifier, Item result) 
	{
		this.eventIdentifier = eventIdentifier;
		this.item = result;
	}
	
	@Override
	public com.google.gwt.event.shared.GwtEvent.Type<DynamicEventEditRootBucketHandler> getAssociatedType() 
	{
		return TYPE;
	}
	@Override
	protected void dispatch(DynamicEventEditRootBucketHandler handler)
	{
		handler.onDynamicEventEditRootBucketEvent(this);
	}

	public String getEventIdentifier() {
		return eventIdentifier;
	}



	public Item getItem() {
		return item;
	}

}
