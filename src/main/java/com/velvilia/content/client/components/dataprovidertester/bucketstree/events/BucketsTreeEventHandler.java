/*
 * Contract a listener implements to receive each dispatched BucketsTreeEvent.
 */
package com.velvilia.content.client.components.dataprovidertester.bucketstree.events;

import com.google.gwt.event.shared.EventHandler;

public interface BucketsTreeEventHandler extends EventHandler {
	
	public void onLiveTreeEvent(BucketsTreeEvent event);

}
