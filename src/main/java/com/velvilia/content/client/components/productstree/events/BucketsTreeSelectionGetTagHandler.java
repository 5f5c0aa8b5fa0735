/*
 * Receiver interface for BucketsTreeSelectionGetTagEvent, called with the event itself on
 * dispatch.
 */
package com.velvilia.content.client.components.productstree.events;

import com.google.gwt.event.shared.EventHandler;

public interface BucketsTreeSelectionGetTagHandler extends EventHandler
{
   void onBucketsTreeSelectionGetTagEvent(BucketsTreeSelectionGetTagEvent event);
}
