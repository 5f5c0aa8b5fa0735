/*
 * Bus event that delivers a BucketsTreeConfig, a config name and an identifier to
 * ConfigurableTreeConfigReadyHandler listeners. All three fields have setters, so the event can be
 * changed after it is built. A handler that changes it during dispatch alters what later handlers
 * of the same event read.
 */
package com.velvilia.content.client.components.productstree.events;

import com.google.gwt.event.shared.GwtEvent;
import com.velvilia.content.shared.bucket.BucketsTreeConfig;

public class ConfigurableTreeConfigReadyEvent extends GwtEvent<ConfigurableTreeConfigReadyHandler>
{   
   public static final Type<ConfigurableTreeConfigReadyHandler> TYPE = new Type<ConfigurableTreeConfigReadyHandler>();
   private String configName;
   private String eventIdentifier;
   private BucketsTreeConfig config;

   /**
    * The order is name, identifier, config; the first two are both Strings, so swapping them still
    * compiles.
    */
   public ConfigurableTreeConfigReadyEvent(String configName, String eventIdentifier, BucketsTreeConfig config)
   {
      this.configName = configName;
      this.eventIdentifier = eventIdentifier;
      this.config = config;
   }

   @Override
   public Type<ConfigurableTreeConfigReadyHandler> getAssociatedType()
   {
      return TYPE;
   }

   @Override
   protected void dispatch(ConfigurableTreeConfigReadyHandler handler)
   {
      handler.onConfigurableTreeConfigReadyEvent(this);
   }

   public String getConfigName()
   {
      return configName;
   }

   public void setConfigName(String value)
   {
      this.configName = value;
   }

   public String getEventIdentifier()
   {
      return eventIdentifier;
   }

   public void setEventIdentifier(String value)
   {
      this.eventIdentifier = value;
   }

   public BucketsTreeConfig getConfig()
   {
      return config;
   }

   public void setConfig(BucketsTreeConfig value)
   {
      this.config = value;
   }

}
