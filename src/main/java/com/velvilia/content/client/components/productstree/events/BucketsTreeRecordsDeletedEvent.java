/*
 * Carries a list of deleted Bucket records and an identifier string over the GWT event bus. When
 * the bus fires it, dispatch hands the event to each handler registered under TYPE through that
 * handler's one callback.
 */
package com.velvilia.content.client.components.productstree.events;

import com.google.gwt.event.shared.GwtEvent;
import com.velvilia.content.shared.bucket.Bucket;

import java.util.List;

public class BucketsTreeRecordsDeletedEvent extends GwtEvent<BucketsTreeRecordsDeletedHandler>
{   
   /**
    * Shared key for this event; handlers must be registered under it to receive the event.
    */
   public static final Type<BucketsTreeRecordsDeletedHandler> TYPE = new Type<BucketsTreeRecordsDeletedHandler>();
   private String eventIdentifier;
   /**
    * Stored as passed, so handlers see the sender's own list object, including any later changes
    * to it.
    */
   private List<Bucket> deletedBuckets;

   public BucketsTreeRecordsDeletedEvent(String eventIdentifier, List<Bucket> deletedBuckets)
   {
      this.eventIdentifier = eventIdentifier;
      this.deletedBuckets = deletedBuckets;
   }

   @Override
   public Type<BucketsTreeRecordsDeletedHandler> getAssociatedType()
   {
      return TYPE;
   }

   @Override
   protected void dispatch(BucketsTreeRecordsDeletedHandler handler)
   {
      handler.onBucketsTreeRecordsDeletedEvent(this);
   }
   
   public String getEventIdentifier()
   {
      return eventIdentifier;
   }
   
   public List<Bucket> getDeletedBuckets()
   {
      return deletedBuckets;
   }

}
