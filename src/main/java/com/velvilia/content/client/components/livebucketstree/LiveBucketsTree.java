/*
 * Lets records be dragged out of this tree as copies, and reacts when dropped records are reported
 * over the shared event bus. The LiveTree constructor calls setProperties and setEventListeners,
 * so these overrides run during superclass construction and extend its setup rather than replace
 * it. A drop event is handled only when its identifier equals this tree's identifier, and is then
 * passed to onRecordsDragComplete.
 */
package com.velvilia.content.client.components.livebucketstree;

import com.velvilia.content.client.components.livebucketstree.event.RecordDroppedEvent;
import com.velvilia.content.client.components.livebucketstree.event.RecordDroppedHandler;
import com.velvilia.content.client.components.livetree.LiveTree;
import com.velvilia.content.client.components.productstree.BucketTreeNode;
import com.velvilia.content.client.services.Services;
import com.velvilia.content.shared.fieldscontroller.FieldsController;
import com.smartgwt.client.types.DragDataAction;

import java.util.List;

public abstract class LiveBucketsTree extends LiveTree 
{
	public LiveBucketsTree(FieldsController fieldsController, String eventIdentifier)
	{
		super(fieldsController, eventIdentifier);
	}

	@Override
	protected void setProperties() 
	{
		super.setProperties();
		
		setCanDragRecordsOut(true);  
		// COPY leaves the dragged nodes in this tree, so the receiving side gets duplicates and
		// the source is unchanged.
		setDragDataAction(DragDataAction.COPY);
	}

	@Override
	protected void setEventListeners() 
	{
		super.setEventListeners();
		
		Services.getEventBus().addHandler(RecordDroppedEvent.TYPE, new RecordDroppedHandler()
		{							
			@Override
			public void onRecordDroppedHandler(RecordDroppedEvent event) 
			{
				// Every tree of this kind listens on the same bus, so this identifier check keeps
				// one tree from handling drops meant for another.
				if (getEventIdentifier().equals(event.getEventIdentifier()))
					onRecordsDragComplete(event.getDroppedRecords());
			}
		});
	}

	//
	// Abstract Methods
	//

	protected abstract void onRecordsDragComplete(List<BucketTreeNode> droppedRecords);
}
