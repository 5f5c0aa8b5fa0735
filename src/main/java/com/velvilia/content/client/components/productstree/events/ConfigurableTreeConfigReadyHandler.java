/*
 * Receiver interface for ConfigurableTreeConfigReadyEvent, called once per dispatch with the
 * event.
 */
package com.velvilia.content.client.components.productstree.events;

import com.google.gwt.event.shared.EventHandler;

public interface ConfigurableTreeConfigReadyHandler extends EventHandler
{
   void onConfigurableTreeConfigReadyEvent(ConfigurableTreeConfigReadyEvent event);
}
