/*
 * Receives DynamicEventAddRootBucketEvent through that event's dispatch method, with the event
 * passed as the argument.
 */
package com.velvilia.content.client.dynamicgui.components.events;

import com.google.gwt.event.shared.EventHandler;

public interface DynamicEventAddRootBucketHandler extends EventHandler {
	void onDynamicEventAddRootBucketEvent(DynamicEventAddRootBucketEvent dynamicEventAddRootBucketEvent);
}
