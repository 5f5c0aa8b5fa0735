/*
 * Callback contract for BucketsTreeRecordsDeletedEvent; the event's dispatch calls its one method.
 */
package com.velvilia.content.client.components.productstree.events;

import com.google.gwt.event.shared.EventHandler;

public interface BucketsTreeRecordsDeletedHandler extends EventHandler
{
   void onBucketsTreeRecordsDeletedEvent(BucketsTreeRecordsDeletedEvent event);
}
