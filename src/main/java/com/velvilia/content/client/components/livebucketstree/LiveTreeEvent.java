/*
 * GWT bus event that tells listeners a live tree's data was loaded, changed or re-sorted. It
 * carries the tree's identifier so listeners can ignore other trees. The two-argument constructor
 * leaves allRecords null, so readers must allow for that.
 */
package com.velvilia.content.client.components.livebucketstree;

import com.google.gwt.event.shared.GwtEvent;
import com.smartgwt.client.data.Record;

import java.util.List;

public class LiveTreeEvent extends GwtEvent<LiveTreeEventHandler>
{
    /**
     * One shared type key, which both firing and handler registration use.
     */
    public static final GwtEvent.Type<LiveTreeEventHandler> TYPE = new GwtEvent.Type<LiveTreeEventHandler>();

    private LiveTreeEventType eventType;
    private List<Record> allRecords;
    private String eventIdentifier;
    
    public LiveTreeEvent(LiveTreeEventType eventType, String eventIdentifier) 
    {
	    this.eventType = eventType; 
	    this.eventIdentifier = eventIdentifier;
    }
    
    public LiveTreeEvent(LiveTreeEventType eventType,List<Record> allRecords, String eventIdentifier) 
    {
	    this.eventType = eventType; 
	    this.allRecords = allRecords;
	    this.eventIdentifier = eventIdentifier;
    }
    
    @Override
    public GwtEvent.Type<LiveTreeEventHandler> getAssociatedType()
    {
        return TYPE;
    }
    
    @Override
    protected void dispatch(LiveTreeEventHandler handler)
    {
    	handler.onLiveTreeEvent(this);
    }

	public LiveTreeEventType getEventType() 
	{
		return eventType;
	}

	public List<Record> getAllRecords() 
	{
		return allRecords;
	}
	
	public String getEventIdentifier() 
	{
		return eventIdentifier;
	}
}
