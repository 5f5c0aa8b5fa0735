/*
 * Callback that receives RecordDroppedEvent when it is fired on the bus.
 */
package com.velvilia.content.client.components.livebucketstree.event;

import com.google.gwt.event.shared.EventHandler;

public interface RecordDroppedHandler extends EventHandler 
{
	 void onRecordDroppedHandler(RecordDroppedEvent drgEvent);
}
