/*
 * Callback that receives LiveTreeEvent when it is fired on the bus.
 */
package com.velvilia.content.client.components.livebucketstree;

import com.google.gwt.event.shared.EventHandler;

public interface LiveTreeEventHandler extends EventHandler 
{
	void onLiveTreeEvent(LiveTreeEvent liveEvent);
}
