package com.velvilia.content.client.dynamicgui.components.complexwizard.linkeduckets.event;

import com.google.gwt.event.shared.EventHandler;

/**
 * Handler of the event. Implement to obtain received event.
 * 
 */
public interface LinkedBucketSelectedEventHandler extends EventHandler {
	/**
	 * @param linkedBucketSelectedEvent
	 */
	void onLinkedBucketSelectedEvent(
			LinkedBucketSelectedEvent linkedBucketSelectedEvent);
}
