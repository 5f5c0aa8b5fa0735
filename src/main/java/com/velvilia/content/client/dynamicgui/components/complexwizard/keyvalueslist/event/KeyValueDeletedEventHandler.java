/*
 * Callback contract for receiving KeyValueDeletedEvent from the event bus.
 */
package com.velvilia.content.client.dynamicgui.components.complexwizard.keyvalueslist.event;

import com.google.gwt.event.shared.EventHandler;

public interface KeyValueDeletedEventHandler extends EventHandler
{

    void onKeyValueDeletedEventHandler(KeyValueDeletedEvent event);
}
