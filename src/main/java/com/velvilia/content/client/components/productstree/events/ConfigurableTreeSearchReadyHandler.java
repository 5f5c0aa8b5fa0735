/*
 * Receiver interface for ConfigurableTreeSearchReadyEvent, called once per dispatch with the
 * event.
 */
package com.velvilia.content.client.components.productstree.events;

import com.google.gwt.event.shared.EventHandler;

public interface ConfigurableTreeSearchReadyHandler extends EventHandler
{
   void onConfigurableTreeSearchReadyEvent(ConfigurableTreeSearchReadyEvent event);
}
