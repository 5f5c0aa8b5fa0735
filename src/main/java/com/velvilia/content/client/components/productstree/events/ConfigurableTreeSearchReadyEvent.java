/*
 * Delivers a Search object and an identifier string to ConfigurableTreeSearchReadyHandler
 * listeners over the GWT event bus. Both values are set once in the constructor and have only
 * getters.
 */
package com.velvilia.content.client.components.productstree.events;

import com.google.gwt.event.shared.GwtEvent;
import com.velvilia.content.shared.dynamicgui.Search;

public class ConfigurableTreeSearchReadyEvent extends GwtEvent<ConfigurableTreeSearchReadyHandler>
{   
   public static final Type<ConfigurableTreeSearchReadyHandler> TYPE = new Type<ConfigurableTreeSearchReadyHandler>();
   private Search search;
   private String eventIdentifier;

   /**
    * Search comes first here, while the BucketsTree events in this package take the identifier
    * first.
    */
   public ConfigurableTreeSearchReadyEvent(Search search, String eventIdentifier)
   {
      this.search = search;
      this.eventIdentifier = eventIdentifier;
   }

   @Override
   public Type<ConfigurableTreeSearchReadyHandler> getAssociatedType()
   {
      return TYPE;
   }

   @Override
   protected void dispatch(ConfigurableTreeSearchReadyHandler handler)
   {
      handler.onConfigurableTreeSearchReadyEvent(this);
   }
   
   public Search getSearch()
   {
      return search;
   }
   
   public String getEventIdentifier()
   {
      return eventIdentifier;
   }

}
