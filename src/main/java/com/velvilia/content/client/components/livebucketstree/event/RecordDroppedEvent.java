package com.velvilia.content.client.components.livebucketstree.event;

import com.google.gwt.event.shared.GwtEvent;
import com.velvilia.content.client.components.productstree.BucketTreeNode;

import java.util.List;

/**
 * Posted on the shared bus after a drag-and-drop. Every listening tree receives it, so receivers
 * compare the event identifier with their own.
 */
public class RecordDroppedEvent extends GwtEvent<RecordDroppedHandler>
{
    public static final GwtEvent.Type<RecordDroppedHandler> TYPE = new GwtEvent.Type<RecordDroppedHandler>();

    private List<BucketTreeNode> droppedRecords;
    private int droppedIndex;
    private String eventIdentifier;
    
    /** This is a custom event to be fired when a record is dropped using drag and drop 
     * @param eventIdentifier The identifier of the tree the event belongs to.
     * @param droppedRecords The list of drag and dropped records.
     * @param droppedIndex The index the records were dropped at.
     * */
    
	public RecordDroppedEvent(String eventIdentifier, List<BucketTreeNode> droppedRecords, int droppedIndex)
	{
		this.eventIdentifier = eventIdentifier;
		this.droppedRecords = droppedRecords;
		this.droppedIndex = droppedIndex;
	}
    
    @Override
    public GwtEvent.Type<RecordDroppedHandler> getAssociatedType() 
    {
        return TYPE;
    }
    
    @Override
    protected void dispatch(RecordDroppedHandler handler)
    {
    	handler.onRecordDroppedHandler(this);
    }
    
	/** Gets the list of dropped records. */
	public List<BucketTreeNode> getDroppedRecords() 
	{
		// Returns the same list that was passed to the constructor, so changes made by the sender
		// or by a receiver are seen by both.
		return droppedRecords;
	}
	
	/** Gets the dropped index */
	public int getDroppedIndex() 
	{
		return droppedIndex;
	}
	
	public String getEventIdentifier() 
	{
		return eventIdentifier;
	}

}
