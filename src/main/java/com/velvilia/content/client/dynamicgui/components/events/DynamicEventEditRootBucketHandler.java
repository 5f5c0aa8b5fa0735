/*
 * Callback that DynamicEventEditRootBucketEvent.dispatch invokes, passing the event instance that
 * carries the Item.
 */
package com.velvilia.content.client.dynamicgui.components.events;

import com.google.gwt.event.shared.EventHandler;

public interface DynamicEventEditRootBucketHandler extends EventHandler 
{
	void onDynamicEventEditRootBucketEvent(DynamicEventEditRootBucketEvent dynamicEventEditRootBucketEvent);
}
