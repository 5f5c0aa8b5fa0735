/*
 * Callback contract for receiving KeyValuesOfMasterLoadedEvent from the event bus.
 */
package com.velvilia.content.client.dynamicgui.components.complexwizard.keyvalueslist.event;

import com.google.gwt.event.shared.EventHandler;

public interface KeyValuesOfMasterLoadedHandler extends EventHandler
{
    public void onKeyValuesOfMasterLoadedEvent(KeyValuesOfMasterLoadedEvent event);
}
