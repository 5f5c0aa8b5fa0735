/*
 * Carries a tag string and an identifier string over the GWT event bus. Dispatch passes the event
 * to each handler registered under TYPE.
 */
package com.velvilia.content.client.components.productstree.events;

import com.google.gwt.event.shared.GwtEvent;

public class BucketsTreeSelectionGetTagEvent extends GwtEvent<BucketsTreeSelectionGetTagHandler>
{   
   public static final Type<BucketsTreeSelectionGetTagHandler> TYPE = new Type<BucketsTreeSelectionGetTagHandler>();
   private String eventIdentifier;
   private String deleteTag;

   public BucketsTreeSelectionGetTagEvent(String eventIdentifier, String tag)
   {
      this.eventIdentifier = eventIdentifier;
      // The constructor's tag argument is kept under this field and read back through
      // getDeleteTag.
      deleteTag = tag;
   }

   @Override
   public Type<BucketsTreeSelectionGetTagHandler> getAssociatedType()
   {
      return TYPE;
   }

   @Override
   protected void dispatch(BucketsTreeSelectionGetTagHandler handler)
   {
      handler.onBucketsTreeSelectionGetTagEvent(this);
   }
   
   public String getEventIdentifier()
   {
      return eventIdentifier;
   }
   
   public String getDeleteTag()
   {
      return deleteTag;
   }

}
