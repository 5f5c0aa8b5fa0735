/*
 * Callback reached through DynamicEventChangeParentBucketEvent.dispatch, which passes the event
 * itself as the argument.
 */
package com.velvilia.content.client.dynamicgui.components.events;

import com.google.gwt.event.shared.EventHandler;

public interface DynamicEventChangeParentBucketHandler extends EventHandler {
	
	void onDynamicEventChangeParentBucketEvent(DynamicEventChangeParentBucketEvent dynamicEventChangeParentBucketEvent);
}
